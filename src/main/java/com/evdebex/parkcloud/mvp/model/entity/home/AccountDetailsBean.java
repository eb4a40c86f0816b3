/*
 * Read-only log line with getters only. The type and category codes are plain ints, and money
 * stays a String, so callers parse it before any arithmetic.
 */
package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * One line of a house account's log. type: 0 order, 1 back office, 2 app top-up; category: 0 in, 1 out.
 */
public class AccountDetailsBean implements Serializable {

    private String dName;
    private String objectTitle;
    /**
     * An unset type stays 0 and so reads as an order line; an unset category likewise reads as
     * money in.
     */
    private int type;
    private int category;
    private String money;
    private String createTime;
    private String remark;

    public String getdName() {
        return dName;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
