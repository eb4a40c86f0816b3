/*
 * Payment record read through getters, plus two public fields, onlinePayType and isDel, that
 * callers write directly and that start at 0 and false. Money and all times are unparsed Strings.
 */
package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

/**
 * One monthly-card payment record. isDel is screen state (marked for deletion), not server data.
 */
public class PaycostListBean implements Serializable {

    private int id;
    private String paName;
    private String ppName;
    private String carPlates;
    private int carType;
    private int type;
    private int payType;
    private String money;
    /**
     * number is a String and must be parsed before any arithmetic.
     */
    private String number;
    private String startTime;
    private String endTime;
    private String createTime;
    /**
     * Sits beside payType with no link between them in this class; Java serialization keeps both,
     * along with isDel.
     */
    public int onlinePayType;
    public boolean isDel;

    public int getId() {
        return id;
    }

    public String getPaName() {
        return paName;
    }

    public String getPpName() {
        return ppName;
    }

    public String getCarPlates() {
        return carPlates;
    }

    public int getCarType() {
        return carType;
    }

    public int getType() {
        return type;
    }

    public int getPayType() {
        return payType;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
