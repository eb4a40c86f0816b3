/*
 * Read-only carrier with only getters and no constructor, so its private fields are set only by
 * reflection or Java deserialization. Its nested item type is also the element type of
 * RecordToPropertyBean's list, so a change to the item type changes both classes.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one property-fee payment record.
 */
public class RecordPropertyDetailBean implements Serializable {

    private String orderNo;
    private int status;
    private String payTime;
    /**
     * Null unless set, so callers check it before iterating.
     */
    private List<DetailedListBeanX> detailedList;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getPayTime() {
        return payTime;
    }

    public List<DetailedListBeanX> getDetailedList() {
        return detailedList;
    }

    /**
     * One fee item of a property bill.
     */
    public static class DetailedListBeanX implements Serializable {

        private String name;
        private double money;

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }
    }
}
