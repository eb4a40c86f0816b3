/*
 * Read-only holder of one String, null until set by deserialization or reflection.
 */
package com.evdebex.parkcloud.mvp.model.entity.set;

import java.io.Serializable;

/**
 * Platform introduction, an HTML text.
 */
public class PlatforIntroBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
