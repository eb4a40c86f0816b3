/*
 * Read-only holder of the two names and the balance; money is kept as a String and must be parsed
 * before any arithmetic.
 */
package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * House account to top up, with its balance.
 */
public class BalanceToCheckBean implements Serializable {

    private String villageName;
    private String buildName;
    private String money;

    public String getVillageName() {
        return villageName;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getMoney() {
        return money;
    }
}
