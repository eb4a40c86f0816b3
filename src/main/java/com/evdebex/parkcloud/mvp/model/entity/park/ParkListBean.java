/*
 * Holds one parking-lot entry as a plain data holder, with a nested pricing object, so nothing
 * here computes or checks values. Every field has a matching getter and setter that store and
 * return the value unchanged, so there is no call order to follow. Unset fields keep Java
 * defaults: 0 for ints, 0.0 for doubles and null for the string, list and nested-object fields.
 * The outer class and MoneyInfoBean both implement Serializable, so a whole entry, pricing
 * included, can go through Java serialization.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes it, and bytes written before the change
 * then fail to deserialize with an InvalidClassException.
 */
public class ParkListBean implements Serializable{

    private int isInternal;
    private int totalNumber;
    private String address;
    private int distance;
    private double latitude;
    private int showTime;
    private int isCollect;
    private String businessEndTime;
    private double showMoney;
    private String businessStartTime;
    private int plateInfo;
    private int type;
    private int isDivisionTime;
    private int residueNumber;
    /**
     * The nested pricing object is serialized along with the entry. It stays null until
     * setMoneyInfo is called, so any reader must handle a missing value.
     */
    private MoneyInfoBean moneyInfo;
    private String name;
    private int id;
    private int countType;
    private double longitude;
    private int isBusiness;

    /**
     * At run time the list must be a Serializable implementation, such as ArrayList. Otherwise
     * serializing the entry throws NotSerializableException.
     */
    private List<String> imageUrl;

    public int getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public int getPlateInfo() {
        return plateInfo;
    }

    public void setPlateInfo(int plateInfo) {
        this.plateInfo = plateInfo;
    }

    public int getIsDivisionTime() {
        return isDivisionTime;
    }

    public void setIsDivisionTime(int isDivisionTime) {
        this.isDivisionTime = isDivisionTime;
    }

    public int getResidueNumber() {
        return residueNumber;
    }

    public void setResidueNumber(int residueNumber) {
        this.residueNumber = residueNumber;
    }

    public int getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(int isBusiness) {
        this.isBusiness = isBusiness;
    }

    /**
     * Returns null when no pricing was set, so a chained call such as getMoneyInfo().getOneMoney()
     * throws NullPointerException in that case.
     */
    public MoneyInfoBean getMoneyInfo() {
        return moneyInfo;
    }

    public void setMoneyInfo(MoneyInfoBean moneyInfo) {
        this.moneyInfo = moneyInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The same list reference that was passed to setImageUrl is stored and returned, so a change
     * made through either reference shows up in this entry.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Declared static, so it needs no enclosing ParkListBean instance and can be built on its own
     * before being passed to setMoneyInfo. The money amounts are doubles and the minute-like
     * counts are ints, and none of them is range-checked. This class is separate from
     * StopDetailBean.ParkInfoBean.MoneyInfoBean, so the two cannot be assigned to each other.
     */
    public static class MoneyInfoBean implements Serializable {

        private double oneMoney;
        private int twoMin;
        private int freeTime;
        private double dayMaxMoney;
        private int oneMin;
        private double twoMoney;

        public double getOneMoney() {
            return oneMoney;
        }

        public void setOneMoney(double oneMoney) {
            this.oneMoney = oneMoney;
        }

        public int getTwoMin() {
            return twoMin;
        }

        public void setTwoMin(int twoMin) {
            this.twoMin = twoMin;
        }

        public int getFreeTime() {
            return freeTime;
        }

        public void setFreeTime(int freeTime) {
            this.freeTime = freeTime;
        }

        public double getDayMaxMoney() {
            return dayMaxMoney;
        }

        public void setDayMaxMoney(double dayMaxMoney) {
            this.dayMaxMoney = dayMaxMoney;
        }

        public int getOneMin() {
            return oneMin;
        }

        public void setOneMin(int oneMin) {
            this.oneMin = oneMin;
        }

        public double getTwoMoney() {
            return twoMoney;
        }

        public void setTwoMoney(double twoMoney) {
            this.twoMoney = twoMoney;
        }
    }
}
