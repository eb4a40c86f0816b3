/*
 * All four fields are Strings, including category and peas, so category is compared as the text
 * "1" and peas needs parsing before arithmetic.
 */
package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

/**
 * One line of the parking-bean log; category "1" is spent.
 */
public class CarMoneyBean implements Serializable {

    private String category;
    private String peas;
    private String remark;
    private String createTime;

    public String getCategory() {
        return category;
    }

    public String getPeas() {
        return peas;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
