/*
 * Holds one parking lot's details: identity, position, business hours, billing mode codes, image
 * links, card prices, space counts and a nested MoneyInfoBean with the tariff figures. The class
 * stores what it is given and computes nothing. MoneyInfoBean exposes all its fields publicly and
 * also has accessors for most of them, so tariff values can be read either way. Both classes are
 * Serializable, so a detail object and its tariff can be serialized together.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.util.List;

public class ParkDetailBean implements Serializable{


    /**
     * id : 2
     * name : 停车场A
     * latitude : 234.3444
     * longitude : 234.3444
     * moneyInfo : {"residueNumber":22,"timeStart":"03-07 00:00","timeEnd":"03-08 00:00",
     * "dayMaxMoney":1,"oneInMoney":3,"twoInMoney":1,"inMaxMoney":1.23,"freeTime":2,
     * "oneMin":8,"oneOutMin":4,"twoMin":0,"twoInMin":9,"twoOutMin":1,"oneOutMoney":2,
     * "twoOutMoney":0,"outMaxMoney":2}
     * countType : 0
     * isBusiness : 0
     * businessStartTime : 10:00
     * businessEndTime : 20:00
     * distance : 0
     * isDivisionTime : 0
     * type : 1
     * imageUrl : ["","",""]
     */

    private int id;
    private String name;
    private String address;
    /**
     * Any double is accepted; nothing here checks the coordinate range.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private MoneyInfoBean moneyInfo;
    /**
     * countType, isBusiness, isDivisionTime and type are plain ints, stored without any check that
     * the value is one of the listed codes.
     */
    private int countType;//0自动计价、1AND一口价、2车主直付
    private int isBusiness;//是否营业 是否营业 0工作，1休息
    /**
     * Kept as text such as "10:00" from the sample; nothing here parses or compares the start and
     * end, so an opening span that crosses midnight gets no special handling.
     */
    private String businessStartTime;
    private String businessEndTime;//营业结束时间
    private int distance;//距离
    private int isDivisionTime;//停车场计费方式  0计时收费（按分钟），1不分计件收费
    private int type;//1行.2专
    /**
     * Entries may be empty strings, as in the sample, and the list itself is null until set.
     */
    private List<String> imageUrl;
    private double monthCard;//月卡
    private double yearCard;//年卡
    /**
     * totalNumber and residueNumber are independent ints; the class does not check that the
     * remaining count stays within the total.
     */
    private int totalNumber;
    /**
     * The nested MoneyInfoBean has no field of this name, although its sample lists one, so the
     * free-space count is read from here.
     */
    private int residueNumber;//剩余车位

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

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public double getMonthCard() {
        return monthCard;
    }

    public void setMonthCard(double monthCard) {
        this.monthCard = monthCard;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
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

    public double getYearCard() {
        return yearCard;
    }

    public void setYearCard(double yearCard) {
        this.yearCard = yearCard;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Tariff figures as public fields in two groups, whole minutes as int and money as double.
     * Four of them, oneMoney, twoMoney, oneMin and twoMin, have no getter or setter and are
     * reached only through the field. For the rest, a direct field write and a setter call have
     * the same effect.
     */
    public static class MoneyInfoBean implements Serializable {
        /**
         * residueNumber : 22
         * timeStart : 03-07 00:00
         * timeEnd : 03-08 00:00
         * dayMaxMoney : 1
         * oneInMoney : 3
         * twoInMoney : 1
         * inMaxMoney : 1.23
         * freeTime : 2
         * oneMin : 8
         * oneOutMin : 4
         * twoMin : 0
         * twoInMin : 9
         * twoOutMin : 1
         * oneOutMoney : 2
         * twoOutMoney : 0
         * outMaxMoney : 2
         */

        public int freeTime;//免费时长
        /**
         * The minute thresholds are ints, so the tariff steps are whole minutes; freeTime above is
         * an int as well.
         */
        public int oneInMin;//第一节点  最大开始时长
        public int oneOutMin;//第二节点  最大结束时长
        public int twoInMin;//第一节点  开始时长
        public int twoOutMin;//第二节点  结束时长
        /**
         * The money amounts and caps are doubles that are only stored; this class computes no fee
         * from them and applies no cap to any total.
         */
        public double inMaxMoney;//开始时间最大上限
        public double oneInMoney;//第一节点 第一时间 金额
        public double twoInMoney;//第一节点 第二时间 金额
        public double oneMoney;//第一节点 单独金额
        public double oneOutMoney;//第间段 单独金额
        public double twoMoney;//第一节点 单独金额
        public double twoOutMoney;//第间段 单独金额
        public double dayMaxMoney;//每日最高金额
        public double outMaxMoney;//结束时间最大上限
        /**
         * oneMin and twoMin, like oneMoney and twoMoney, have no accessors, so code that goes
         * through getters never sees them.
         */
        public int oneMin;//最大时长
        public int twoMin;

        /**
         * timeStart and timeEnd are kept as text such as "03-07 00:00" in the sample, and nothing
         * here parses them.
         */
        public String timeStart;//营业开始
        public String timeEnd;//营业结束


        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public double getOutMaxMoney() {
            return outMaxMoney;
        }

        public void setOutMaxMoney(double outMaxMoney) {
            this.outMaxMoney = outMaxMoney;
        }

        public int getOneInMin() {
            return oneInMin;
        }

        public void setOneInMin(int oneInMin) {
            this.oneInMin = oneInMin;
        }

        public int getTwoOutMin() {
            return twoOutMin;
        }

        public void setTwoOutMin(int twoOutMin) {
            this.twoOutMin = twoOutMin;
        }

        public double getTwoInMoney() {
            return twoInMoney;
        }

        public void setTwoInMoney(double twoInMoney) {
            this.twoInMoney = twoInMoney;
        }

        public double getOneOutMoney() {
            return oneOutMoney;
        }

        public void setOneOutMoney(double oneOutMoney) {
            this.oneOutMoney = oneOutMoney;
        }

        public int getTwoInMin() {
            return twoInMin;
        }

        public void setTwoInMin(int twoInMin) {
            this.twoInMin = twoInMin;
        }

        public int getOneOutMin() {
            return oneOutMin;
        }

        public void setOneOutMin(int oneOutMin) {
            this.oneOutMin = oneOutMin;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public double getInMaxMoney() {
            return inMaxMoney;
        }

        public void setInMaxMoney(double inMaxMoney) {
            this.inMaxMoney = inMaxMoney;
        }

        public double getOneInMoney() {
            return oneInMoney;
        }

        public void setOneInMoney(double oneInMoney) {
            this.oneInMoney = oneInMoney;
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

        public double getTwoOutMoney() {
            return twoOutMoney;
        }

        public void setTwoOutMoney(double twoOutMoney) {
            this.twoOutMoney = twoOutMoney;
        }
    }
}
