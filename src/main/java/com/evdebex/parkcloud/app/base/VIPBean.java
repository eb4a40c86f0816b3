/*
 * Holds one membership level and has only getters, so its fields are set by whatever deserializes
 * it; it is Serializable so it can travel in an Intent or Bundle.
 */
package com.evdebex.parkcloud.app.base;

import java.io.Serializable;

/**
 * 会员等级：等级、权益、所需经验、说明
 */
public class VIPBean implements Serializable {

    private int vip;
    private String profit;
    private int experience;
    private String remark;

    public int getVip() {
        return vip;
    }

    public String getProfit() {
        return profit;
    }

    public int getExperience() {
        return experience;
    }

    public String getRemark() {
        return remark;
    }
}
