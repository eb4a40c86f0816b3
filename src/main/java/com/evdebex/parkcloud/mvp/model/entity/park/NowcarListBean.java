/*
 * Holds one parking record without exit data: entry time and channel, money paid and still owed,
 * status flags and an optional nested fee split. It has the same entry-side fields and accessors
 * as HistorycarListBean, but none of its exit time, exit channel, outStatus, isError or isDel
 * fields. All values are set from outside. The only computed output is getPayMoney's two-decimal
 * string, and the nested PayInfoBean is Serializable, so the whole record can be serialized.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.text.DecimalFormat;

public class NowcarListBean implements Serializable{


    /**
     * id : 185
     * userType : 0
     * inInTime : 2019-07-12 14:32:43
     * paid : 1936.57
     * isPay : 1
     * inChannel : 处理工Android车机
     * payMoney : 194.9
     * status : 1
     * inInChannel :
     * isInNei : 1
     * inTime : 2019-07-18 19:19:16
     */

    private int id;
    private int userType;//APP/小程序停车标记

    private String carPlate;
    /**
     * inInTime and inTime are stored separately, and neither setter fills the other.
     */
    private String inInTime;//进场时间


    /**
     * Kept as a raw double and returned unformatted by getPaid.
     */
    private double paid;//已支付金额


    private String paName;//停车场名称

    private int isPay;//收费状态


    private String inChannel;//进场通道

    private int isInNei;//是否近邻模式 0否 1是

    private String inTime;//进场时间
    /**
     * Null until setPayInfo is called, so getPayInfo can return null.
     */
    private PayInfoBean payInfo;
    private int status;//是否在停车场 0在停车场，1不在停车场

    private String inInChannel;//进场通道
    private String residueTime;//停车时间
    private String waitTime;//结算时间
    /**
     * Public and also behind getPayMoney: the field gives the raw double and the getter gives
     * formatted text.
     */
    public double payMoney;//仍需支付


    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public int getIsInNei() {
        return isInNei;
    }

    public void setIsInNei(int isInNei) {
        this.isInNei = isInNei;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getPaName() {
        return paName;
    }

    public void setPaName(String paName) {
        this.paName = paName;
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

    /**
     * Formats with the pattern "#0.00", half-even rounding and the default-locale separator, so
     * 2.0 gives "2.00" and 0.125 gives "0.12"; the return type is String although the setter takes
     * a double.
     */
    public String getPayMoney() {
        // A fresh DecimalFormat on each call, because instances are not thread-safe.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(payMoney);
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getInInChannel() {
        return inInChannel;
    }

    public void setInInChannel(String inInChannel) {
        this.inInChannel = inInChannel;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A separate class from HistorycarListBean.PayInfoBean with the same fields, so values must be
     * copied field by field to move between the two.
     */
    public static class PayInfoBean implements Serializable {
        /**
         * payMoney : 2.00
         * payType : 1
         * couponMoney : 0
         * feeMoney : 1.00
         * totalMoney : 2.00
         * fee : 1.00
         */

        private double payMoney;
        private int payType;//0现金、2优惠券、3免费
        /**
         * Whole numbers only, unlike the double amounts beside it.
         */
        private int couponMoney;
        private double feeMoney;
        private double totalMoney;
        private double fee;

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getFeeMoney() {
            return feeMoney;
        }

        public void setFeeMoney(double feeMoney) {
            this.feeMoney = feeMoney;
        }
    }
}
