/*
 * Entrance data is read-only through getters, while the two public booleans are written directly
 * by callers and start false on every new object.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;

/**
 * An entrance of a park. isCheck and isExpand are screen state, not server data.
 */
public class ParkChannelBean implements Serializable {

    private int cid;
    private String cName;
    private String category;
    /**
     * An int with no unit given here; it stays 0 when absent.
     */
    private int distance;
    private double latitude;
    private double longitude;
    public boolean isCheck;
    public boolean isExpand;

    public int getCid() {
        return cid;
    }

    public String getCName() {
        return cName;
    }

    public String getCategory() {
        return category;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
