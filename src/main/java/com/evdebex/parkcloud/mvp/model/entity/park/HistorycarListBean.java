/*
 * Holds one parking record as a mutable, Serializable value: entry and exit times and channels,
 * durations kept as display text, money already paid and still owed, integer status flags, and an
 * optional nested PayInfoBean with the fee split. Values arrive through setters or direct writes
 * to the two public fields. Nothing is derived except in getPayMoney, which turns the stored
 * double into a two-decimal string. PayInfoBean is Serializable too, which Java serialization of
 * the outer record needs whenever payInfo is non-null.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.text.DecimalFormat;

public class HistorycarListBean implements Serializable{


    /**
     * id : 185
     * userType : 0
     * inInTime : 2019-07-12 14:32:43
     * outOutTime : 2019-07-12 14:32:43
     * residueTime : 11小时24分钟01秒
     * waitTime : 1小时2分钟58秒
     * outStatus : 1
     * paid : 1936.57
     * isError : 0
     * isPay : 1
     * inChannel : 处理工Android车机
     * outChannel : 处理工Android车机
     * payMoney : 194.9
     * status : 1
     * inInChannel :
     * isInNei : 1
     * inTime : 2019-07-18 19:19:16
     * outTime : 2019-07-18 19:19:16
     * outOutChannel :
     */

    private int id;
    private int userType;//APP/小程序停车标记

    private String carPlate;
    /**
     * There are two entry-time fields, inInTime and inTime, stored separately; neither setter
     * copies into the other, so a caller must read whichever one the source filled.
     */
    private String inInTime;//进场时间
    /**
     * Likewise outOutTime and outTime are independent, and setting one leaves the other as it was.
     */
    private String outOutTime;//出场时间
    /**
     * Durations are kept as ready-made text, as in the sample above, and nothing in this class
     * parses, compares or sums them.
     */
    private String residueTime;//停车时间
    private String waitTime;//结算时间
    private int outStatus;//结算状态


    /**
     * Returned raw by getPaid, unlike payMoney, so any rounding for display is left to the caller.
     */
    private double paid;//已支付金额


    private int isError;//异常状态


    private String paName;//停车场名称

    private int isPay;//收费状态


    /**
     * inChannel and inInChannel, and outChannel and outOutChannel, are separate fields with no
     * link between them; in the sample the doubled names are empty while the others hold a value.
     */
    private String inChannel;//进场通道
    private String outChannel;//出场通道

    /**
     * Public, so code can read the raw double here while getPayMoney returns formatted text;
     * writing the field directly has the same effect as calling setPayMoney.
     */
    public double payMoney;//仍需支付
    /**
     * Public flag with no getter or setter, so it is read and set through the field; it starts
     * false.
     */
    public boolean isDel;


    private int status;//是否在停车场 0在停车场，1不在停车场

    private String inInChannel;//进场通道
    private int isInNei;//是否近邻模式 0否 1是

    private String inTime;//进场时间
    private String outTime;//出场时间
    private String outOutChannel;//出场通道


    /**
     * Null until setPayInfo is called, so callers of getPayInfo must handle null.
     */
    private PayInfoBean payInfo;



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

    public String getOutOutTime() {
        return outOutTime;
    }

    public void setOutOutTime(String outOutTime) {
        this.outOutTime = outOutTime;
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

    /**
     * Formats payMoney with the pattern "#0.00", giving at least one integer digit and exactly two
     * decimals: 194.9 gives "194.90" and 0.5 gives "0.50". Rounding is DecimalFormat's default
     * half-even, so 0.125 gives "0.12", and the decimal separator follows the default locale. The
     * getter returns String while setPayMoney takes a double.
     */
    public String getPayMoney() {
        // A new DecimalFormat is built on each call, since DecimalFormat instances hold internal
        // state and are not thread-safe.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(payMoney);
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getIsError() {
        return isError;
    }

    public void setIsError(int isError) {
        this.isError = isError;
    }

    /**
     * Returns the unformatted double, so 1936.57 comes back as a number and not as text.
     */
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

    public String getOutOutChannel() {
        return outOutChannel;
    }

    public void setOutOutChannel(String outOutChannel) {
        this.outOutChannel = outOutChannel;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(int outStatus) {
        this.outStatus = outStatus;
    }

    /**
     * Holds the payment split as given and enforces no relation among the amounts, for example
     * that totalMoney matches some sum of the others.
     */
    public static class PayInfoBean implements Serializable {
        /**
         * payMoney : 2
         * payType : 1
         * couponMoney : 1
         * feeMoney : 1
         * totalMoney : 4
         * fee : 1
         */

        private double payMoney;//剩余支付的钱
        private int payType;
        /**
         * couponMoney is an int while the other amounts are double, so a fractional coupon value
         * cannot be held here.
         */
        private int couponMoney;
        private double feeMoney;//服务费
        private double totalMoney;//总和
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
