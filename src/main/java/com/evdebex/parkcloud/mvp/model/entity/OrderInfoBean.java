/*
 * Read-only record of one order. Every field is private with only a getter, so values come through
 * reflection or Java deserialization. payMoney and payTime are kept as text and status as an int.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;

/**
 * One merchant order of the user. Not the same class as park.OrderInfoBean.
 */
public class OrderInfoBean implements Serializable {

    private String orderId;
    private String mid;
    private String mName;
    private String logo;
    private String payTime;
    private String payMoney;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public String getMid() {
        return mid;
    }

    public String getMName() {
        return mName;
    }

    public String getLogo() {
        return logo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getStatus() {
        return status;
    }
}
