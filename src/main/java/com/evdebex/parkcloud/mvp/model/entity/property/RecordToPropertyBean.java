/*
 * Carries the same order number, status, pay time and item list as RecordPropertyDetailBean, plus
 * an int orderId. It reuses that class's nested item type.
 */
package com.evdebex.parkcloud.mvp.model.entity.property;

import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;
import java.io.Serializable;
import java.util.List;

/**
 * One property-fee payment record with its fee items.
 */
public class RecordToPropertyBean implements Serializable {

    /**
     * orderId is an int while orderNo is a String; an absent orderId reads as 0.
     */
    private int orderId;
    private String orderNo;
    private int status;
    private String payTime;
    private List<RecordPropertyDetailBean.DetailedListBeanX> detailedList;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getPayTime() {
        return payTime;
    }

    public List<RecordPropertyDetailBean.DetailedListBeanX> getDetailedList() {
        return detailedList;
    }
}
