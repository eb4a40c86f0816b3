/*
 * Read-only house record. The area, unit price, balance and last settle date are all Strings, so
 * any fee arithmetic or date comparison needs parsing by the caller.
 */
package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * A house with its property-fee account; payNumber counts its unpaid bills.
 */
public class PropertyBean implements Serializable {

    private int id;
    private String person;
    private String villageName;
    private String buildName;
    private String doorName;
    private String areaMeasure;
    private String unitPrice;
    /**
     * money is a String, unlike the double amounts in the bill beans, so mixing the two needs
     * conversion.
     */
    private String money;
    private String lastSettleDate;
    /**
     * An unset payNumber stays 0, which reads as no unpaid bills.
     */
    private int payNumber;

    public int getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getAreaMeasure() {
        return areaMeasure;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getMoney() {
        return money;
    }

    public String getLastSettleDate() {
        return lastSettleDate;
    }

    public int getPayNumber() {
        return payNumber;
    }
}
