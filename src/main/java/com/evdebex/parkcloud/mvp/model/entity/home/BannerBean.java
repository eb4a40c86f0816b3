package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * A banner. category 0 opens url as a web page, 1 the park whose id is url, 2 the merchant whose id is url.
 */
public class BannerBean implements Serializable {

    private int category;
    private String name;
    private String url;
    private String imageUrl;

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
