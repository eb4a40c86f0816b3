package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

/**
 * The register agreement, an HTML text.
 */
public class RegisterProtocalBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
