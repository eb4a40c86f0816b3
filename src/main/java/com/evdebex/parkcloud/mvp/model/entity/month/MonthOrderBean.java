package com.evdebex.parkcloud.mvp.model.entity.month;

import java.io.Serializable;

/**
 * Created order of a monthly-card renewal.
 */
public class MonthOrderBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
