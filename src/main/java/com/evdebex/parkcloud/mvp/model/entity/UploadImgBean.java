/*
 * Serializable holder of a single String value, read and written only through its getter and
 * setter.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;

public class UploadImgBean implements Serializable{

    private String tengxun;

    public String getTengxun() {
        return tengxun;
    }

    public void setTengxun(String tengxun) {
        this.tengxun = tengxun;
    }
}
