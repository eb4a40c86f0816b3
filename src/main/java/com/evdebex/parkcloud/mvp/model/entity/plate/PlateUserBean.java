/*
 * Read-only pair of a numeric id and the plate text; both stay at 0 or null if unset.
 */
package com.evdebex.parkcloud.mvp.model.entity.plate;

import java.io.Serializable;

/**
 * A plate of the user.
 */
public class PlateUserBean implements Serializable {

    private int id;
    private String plateCode;

    public int getId() {
        return id;
    }

    public String getPlateCode() {
        return plateCode;
    }
}
