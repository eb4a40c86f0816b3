/*
 * One class serves list rows and single messages of every kind, so a given message fills only part
 * of it and leaves the rest at null, 0 or 0.0. All fields are read-only through getters.
 */
package com.evdebex.parkcloud.mvp.model.entity.msg;

import java.io.Serializable;

/**
 * A park, merchant or system message, in a list or alone.
 */
public class MsgListBean implements Serializable {

    private int id;
    private int type;
    private String title;
    private String content;
    /**
     * isH5 and isRead are int flags; a missing value stays 0.
     */
    private int isH5;
    private int isRead;
    private String createTime;
    private String objectName;
    private String orderNo;
    /**
     * money is a double while orderNo stays a String; a message without an amount shows 0.0, not
     * null.
     */
    private double money;
    private String paName;
    private String parkImage;
    private String carPlate;
    private String coid;
    /**
     * inTime and outTime are Strings, so a parking duration needs both parsed first; either may be
     * null when unset.
     */
    private String inTime;
    private String inChName;
    private String outTime;
    private String outChName;
    /**
     * status, isPay and payType are int codes with no values defined in this class.
     */
    private int status;
    private int isPay;
    private int payType;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIsH5() {
        return isH5;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getMoney() {
        return money;
    }

    public String getPaName() {
        return paName;
    }

    public String getParkImage() {
        return parkImage;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public String getCoid() {
        return coid;
    }

    public String getInTime() {
        return inTime;
    }

    public String getInChName() {
        return inChName;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getOutChName() {
        return outChName;
    }

    public int getStatus() {
        return status;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getPayType() {
        return payType;
    }
}
