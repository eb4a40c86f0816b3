package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

/**
 * Answer of a login: the token, the user id and the parking beans given.
 */
public class LoginBean implements Serializable {

    private String token;
    private String userId;
    private int peas;
    private String content;
    private String bind;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getPeas() {
        return peas;
    }

    public String getContent() {
        return content;
    }

    public String getBind() {
        return bind;
    }
}
