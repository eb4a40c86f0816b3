/*
 * Read-only log line; money is a double while the order number and time are Strings, and the int
 * type code has no values defined here.
 */
package com.evdebex.parkcloud.mvp.model.entity.money;

import java.io.Serializable;

/**
 * One line of the wallet log.
 */
public class AccountListBean implements Serializable {

    private String orderNo;
    private int type;
    private String createTime;
    private double money;

    public String getOrderNo() {
        return orderNo;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }
}
