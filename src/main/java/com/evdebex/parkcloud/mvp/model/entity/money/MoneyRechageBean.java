package com.evdebex.parkcloud.mvp.model.entity.money;

import java.io.Serializable;

/**
 * Created top-up order of the wallet.
 */
public class MoneyRechageBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
