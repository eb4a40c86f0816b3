package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * Created top-up order of a house account.
 */
public class BalanceTopupImputBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
