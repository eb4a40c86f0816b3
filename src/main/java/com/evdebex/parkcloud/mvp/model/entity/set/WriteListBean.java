/*
 * Read-only article row with four Strings: title, body, image address and creation time, which
 * stays unparsed text here.
 */
package com.evdebex.parkcloud.mvp.model.entity.set;

import java.io.Serializable;

/**
 * An article.
 */
public class WriteListBean implements Serializable {

    private String title;
    private String content;
    private String imageUrl;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
