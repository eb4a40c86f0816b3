/*
 * Holds the seven String values of a WeChat app payment request, with getters only; nothing is
 * checked or changed here, so a null passes on to PayReq unchanged.
 */
package com.evdebex.parkcloud.mvp.model.entity.money;

import java.io.Serializable;

/**
 * WeChat pay parameters, handed on to PayReq as they are.
 */
public class AppWeixinBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageX;
    private String noncestr;
    private String timestamp;
    /**
     * The sign covers the other values, so none of them may be altered before they reach PayReq.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
