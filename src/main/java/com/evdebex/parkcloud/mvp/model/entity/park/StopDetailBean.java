/*
 * Describes one stay in detail, with the parking lot's data alongside it. The outer object holds
 * names, an amount set, a StopInfoBean and a ParkInfoBean. StopInfoBean carries entry and exit
 * times and channels, status flags, its own amount set and a nested PayInfoBean. ParkInfoBean
 * carries lot data and a MoneyInfoBean with pricing fields. Each class stores and returns values
 * as given, except some getters that turn a double into a two-decimal string. Every level
 * implements Serializable, so the whole tree is serialized together.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes. Changing any field alters the
 * derived identifier, and previously serialized instances then throw InvalidClassException when
 * read back.
 */
public class StopDetailBean implements Serializable {

    private String paName;

    private String chName;

    public void setPaName(String paName) {this.paName = paName;}

    public String getPaName() {
        return paName;
    }

    public String getChName() {return chName;}

    public void setChName(String chName) {this.chName = chName;}

    /**
     * Both nested objects stay null until their setters run, so code that navigates into them must
     * check for null.
     */
    private StopInfoBean stopInfo;
    private ParkInfoBean parkInfo;

    public StopInfoBean getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(StopInfoBean stopInfo) {
        this.stopInfo = stopInfo;
    }

    public ParkInfoBean getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(ParkInfoBean parkInfo) {
        this.parkInfo = parkInfo;
    }

    /**
     * At this outer level the amount getters return raw doubles, unlike the formatting getters in
     * StopInfoBean.PayInfoBean. Since the fields are public, code can also write them without
     * calling the setters.
     */
    public double totalMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(double feeMoney) {
        this.feeMoney = feeMoney;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows that, and they
     * start at 0.0 until set.
     */
    public double couponMoney;
    public double discountMoney;
    public double feeMoney;


    /**
     * This StopInfoBean is a separate class from PayFeeInfoBean.StopInfoBean despite the shared
     * field names, so data from one must be copied field by field into the other. It is static and
     * can be built alone, then attached with setStopInfo. Its accessors are mixed in among the
     * field declarations, so a field's declaration may come after the getter that reads it.
     */
    public static class StopInfoBean implements Serializable {

        private int isInNei;

        public int getIsInNei() {
            return isInNei;
        }

        public void setIsInNei(int isInNei) {
            this.isInNei = isInNei;
        }

        private int isPay;

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        /**
         * This amount set duplicates the outer class's fields by name, but each instance keeps its
         * own values. Writing the outer totalMoney leaves this one unchanged.
         */
        public double totalMoney;

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(double couponMoney) {
            this.couponMoney = couponMoney;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public double getFeeMoney() {
            return feeMoney;
        }

        public void setFeeMoney(double feeMoney) {
            this.feeMoney = feeMoney;
        }

        public double couponMoney;
        public double discountMoney;
        public double feeMoney;

        private String paName;
        private String chName;

        public void setPaName(String paName) {this.paName = paName;}

        public String getPaName() {
            return paName;
        }

        public String getChName() {return chName;}

        public void setChName(String chName) {this.chName = chName;}

        /**
         * The in, inIn, out and outOut time and channel strings are separate fields, each stored
         * as given with no parsing or ordering check. The code does not require one to be set
         * before another.
         */
        private int id;
        private String residueTime;
        private String inTime;
        private String inInTime;
        private String inChannel;
        private String inInChannel;
        private String outOutTime;
        private String outOutChannel;

        private String outTime;
        private String outChannel;


        public String getOutOutTime() {
            return outOutTime;
        }

        public void setOutOutTime(String outOutTime) {
            this.outOutTime = outOutTime;
        }

        public String getInInTime() {
            return inInTime;
        }

        public void setInInTime(String inInTime) {
            this.inInTime = inInTime;
        }

        public String getInChannel() {
            return inChannel;
        }

        public void setInChannel(String inChannel) {
            this.inChannel = inChannel;
        }

        public String getInInChannel() {
            return inInChannel;
        }

        public void setInInChannel(String inInChannel) {
            this.inInChannel = inInChannel;
        }

        public String getOutOutChannel() {
            return outOutChannel;
        }

        public void setOutOutChannel(String outOutChannel) {
            this.outOutChannel = outOutChannel;
        }

        private String carPlate;

        /**
         * Formats with "#0.00" and HALF_EVEN rounding. For example, 7.0 becomes "7.00" and 0.125
         * becomes "0.12". The result depends on the locale's decimal separator, and the raw double
         * stays available through the public payMoney field.
         */
        public String getPayMoney() {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(payMoney);
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double payMoney;
        private int isError;

        public int getIsError() {
            return isError;
        }
        public void setIsError(int isError) {
            this.isError = isError;
        }
        private int paid;

        private int userType;
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        private String waitTime;

        public String getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(String waitTime) {
            this.waitTime = waitTime;
        }

        public int getPaid() {
            return paid;
        }
        public void setPaid(int paid) {
            this.paid = paid;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getOutChannel() {
            return outChannel;
        }

        public void setOutChannel(String outChannel) {
            this.outChannel = outChannel;
        }

        /**
         * Stays null until setPayInfo is called, so chained reads such as getPayInfo().getFee()
         * need a null check first.
         */
        private PayInfoBean payInfo;

        public PayInfoBean getPayInfo() {
            return payInfo;
        }
        public void setPayInfo(PayInfoBean payInfo) {
            this.payInfo = payInfo;
        }

        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResidueTime() {
            return residueTime;
        }

        public void setResidueTime(String residueTime) {
            this.residueTime = residueTime;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getCarPlate() {
            return carPlate;
        }

        public void setCarPlate(String carPlate) {
            this.carPlate = carPlate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Most of its getters return two-decimal strings, while fee and payType are returned raw.
         * Because payMoney, couponMoney, totalMoney and feeMoney are public, callers needing
         * numbers can read them directly.
         */
        public static class PayInfoBean implements Serializable {

            public String getPayMoney() {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(payMoney);
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public double payMoney;
            private int payType;

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            /**
             * For example, a stored 3.456 rounds to "3.46". A default of 0.0 shows as "0.00".
             */
            public String getCouponMoney() {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(couponMoney);
            }

            public void setCouponMoney(double couponMoney) {
                this.couponMoney = couponMoney;
            }

            public double couponMoney;

            /**
             * Kept private and returned as a raw double by getFee. This is unlike the neighbouring
             * public amounts, whose getters return formatted strings.
             */
            private double fee;
            public double totalMoney;

            public double feeMoney;


            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            /**
             * The pattern keeps one integer digit and no grouping, so 1234.5 gives "1234.50" and
             * 0.05 gives "0.05".
             */
            public String getTotalMoney() {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(totalMoney);
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getFeeMoney() {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(feeMoney);
            }

            public void setFeeMoney(double feeMoney) {
                this.feeMoney = feeMoney;
            }
        }
    }

    /**
     * Has most of ParkListBean's fields under the same names and types, but it lacks isInternal
     * and type, and it is a different class. Converting between the two means copying fields one
     * by one. Static, so it can be built without an outer instance and attached with setParkInfo.
     */
    public static class ParkInfoBean implements Serializable {

        private String address;
        private int isBusiness;


        private String name;
        private int id;
        private int isCollect;
        private double longitude;
        private int plateInfo;
        private int isDivisionTime;
        /**
         * Typed as this class's own nested MoneyInfoBean, not ParkListBean.MoneyInfoBean, so the
         * two pricing objects are not assignable to each other.
         */
        private MoneyInfoBean moneyInfo;


        public int getIsDivisionTime() {
            return isDivisionTime;
        }

        public void setIsDivisionTime(int isDivisionTime) {
            this.isDivisionTime = isDivisionTime;
        }

        private int totalNumber;

        private int residueNumber;

        private int countType;

        private int distance;
        public int getDistance() {
            return distance;
        }
        public void setDistance(int distance) {
            this.distance = distance;
        }


        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getResidueNumber() {
            return residueNumber;
        }

        public void setResidueNumber(int residueNumber) {
            this.residueNumber = residueNumber;
        }

        public int getCountType() {
            return countType;
        }

        public void setCountType(int countType) {
            this.countType = countType;
        }

        private double latitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        private int showTime;

        private double showMoney;

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }
        public double getShowMoney() {
            return showMoney;
        }

        public void setShowMoney(double showMoney) {
            this.showMoney = showMoney;
        }
        private String businessEndTime;

        public String getBusinessEndTime() {
            return businessEndTime;
        }

        public void setBusinessEndTime(String businessEndTime) {
            this.businessEndTime = businessEndTime;
        }

        private String businessStartTime;

        public String getBusinessStartTime() {
            return businessStartTime;
        }

        public void setBusinessStartTime(String businessStartTime) {
            this.businessStartTime = businessStartTime;
        }


        /**
         * At run time the list must be a Serializable implementation, or serializing the outer
         * StopDetailBean fails with NotSerializableException.
         */
        private List<String> imageUrl;



        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsBusiness() {
            return isBusiness;
        }

        public void setIsBusiness(int isBusiness) {
            this.isBusiness = isBusiness;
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

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }


        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getPlateInfo() {
            return plateInfo;
        }

        public void setPlateInfo(int plateInfo) {
            this.plateInfo = plateInfo;
        }


        public MoneyInfoBean getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(MoneyInfoBean moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        /**
         * Returns the stored reference itself, so a change made by the caller alters this bean's
         * list too.
         */
        public List<String> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }


        /**
         * Has the six pricing fields found in ParkListBean.MoneyInfoBean, plus inMaxMoney,
         * outMaxMoney, timeStart, timeEnd and eight in/out variants of the one and two fields.
         * Every field is public and also has a plain getter and setter, so direct field access and
         * accessor calls reach the same storage. No method here combines or checks these values.
         */
        public static class MoneyInfoBean implements Serializable {

            public int oneMin;
            public double oneMoney;
            public double dayMaxMoney;
            public int freeTime;
            public double twoMoney;
            public int twoMin;
            public double inMaxMoney;
            public double outMaxMoney;
            /**
             * Held as raw strings with no parsing. An empty or malformed value is stored as is,
             * and any format check is left to the reader.
             */
            public String timeStart;
            public String timeEnd;

            /**
             * Like the other fields in this class, these are ints and doubles with no range
             * checks. Unset values read as 0 and 0.0.
             */
            public int oneInMin;
            public double oneInMoney;
            public int oneOutMin;
            public double oneOutMoney;
            public int twoInMin;
            public double twoInMoney;
            public int twoOutMin;
            public double twoOutMoney;

            /**
             * Returns the public field unchanged. Because callers can also assign the field
             * directly, a getter may see a value that never passed through its setter.
             */
            public int getOneMin() {
                return oneMin;
            }

            public void setOneMin(int oneMin) {
                this.oneMin = oneMin;
            }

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

            public double getTwoMoney() {
                return twoMoney;
            }

            public void setTwoMoney(double twoMoney) {
                this.twoMoney = twoMoney;
            }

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


}
