package com.evdebex.parkcloud.mvp.model.entity.merchant;

import java.io.Serializable;

/**
 * A merchant category, hot search word or saved search word.
 */
public class MerchantTypeBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
