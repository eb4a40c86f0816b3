package com.evdebex.parkcloud.mvp.model.entity.property;

import java.io.Serializable;

/**
 * Created order of a property-fee payment.
 */
public class PropertyCreateOrderBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
