/*
 * Holds a bill with its fee items and one selection flag. Only that flag has a setter, so a screen
 * can tick bills in memory while the bill data stays read-only.
 */
package com.evdebex.parkcloud.mvp.model.entity.property;

import java.io.Serializable;
import java.util.List;

/**
 * An unpaid property bill. current_check is screen state (bill selected), not server data.
 */
public class PayCostPropertyBean implements Serializable {

    private int id;
    private String title;
    private String village;
    private String name;
    /**
     * money is a double but overMoney is a String, so comparing or summing the two needs overMoney
     * parsed first.
     */
    private double money;
    private String overMoney;
    private List<DetailedListBean> detailedList;
    /**
     * Starts false on every new object; Java serialization keeps its value because the field is
     * not transient.
     */
    private boolean current_check;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVillage() {
        return village;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public List<DetailedListBean> getDetailedList() {
        return detailedList;
    }

    public boolean isCurrent_check() {
        return current_check;
    }

    public void setCurrent_check(boolean current_check) {
        this.current_check = current_check;
    }

    /**
     * One fee item of the bill.
     */
    public static class DetailedListBean implements Serializable {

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
