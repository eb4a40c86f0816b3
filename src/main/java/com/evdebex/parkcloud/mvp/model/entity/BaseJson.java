package com.evdebex.parkcloud.mvp.model.entity;

import com.evdebex.parkcloud.mvp.model.api.Api;

import java.io.Serializable;

/**
 * Envelope of every server answer: status is one of the status words of Api, msg a text for the
 * user and data the payload.
 */
public class BaseJson<T> implements Serializable {

    private String status;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return Api.RequestSuccess.equals(status);
    }

    public boolean isError() {
        return Api.RequestError.equals(status);
    }

    public boolean isTokenError() {
        return Api.TOKENERROR.equals(status);
    }

    public boolean isNotLogin() {
        return Api.NOTLOGIN.equals(status) || Api.TOKENERROR.equals(status);
    }

    public boolean isErrorPsw() {
        return Api.PASSWORD_ERROR.equals(status);
    }
}
