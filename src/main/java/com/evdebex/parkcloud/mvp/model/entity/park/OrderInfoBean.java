package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;

/**
 * Created order of a parking fee. Not the same class as entity.OrderInfoBean.
 */
public class OrderInfoBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
