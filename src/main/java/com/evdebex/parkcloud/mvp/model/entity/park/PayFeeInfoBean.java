/*
 * Holds the amounts for one payment and the stay it pays for, split across three nested levels:
 * the outer object, a StopInfoBean and that bean's PayInfoBean. Most outer getters for amounts
 * format the stored double into a display string with DecimalFormat; fee, peas and payPassword are
 * returned raw. All three nested levels only store and return values as given. Each level
 * implements Serializable, so the whole tree can be serialized together. No serialVersionUID is
 * declared, so a field change alters the derived one and breaks deserialization of bytes written
 * before the change.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PayFeeInfoBean implements Serializable {

    private int peas;
    private StopInfoBean stopInfo;
    /**
     * These amount fields are public. Their getters return formatted strings, so code that needs
     * the raw double for arithmetic must read the field directly. Their setters take a double, so
     * a getter and its setter do not share one property type.
     */
    public double couponMoney;
    public double discountMoney;
    public double feeMoney;
    public double totalMoney;
    private double fee;
    private int payPassword;
    public double balanceMoney;
    public double payMoney;

    public int getPeas() {
        return peas;
    }

    public void setPeas(int peas) {
        this.peas = peas;
    }

    public StopInfoBean getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(StopInfoBean stopInfo) {
        this.stopInfo = stopInfo;
    }

    /**
     * The pattern "#0.00" always gives at least one integer digit and exactly two decimals, with
     * the default HALF_EVEN rounding. For example, 12.5 gives "12.50", 0.0 gives "0.00" and 0.125
     * gives "0.12". The decimal separator follows the default locale, so some locales produce
     * "12,50".
     */
    public String getPayMoney() {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(payMoney);
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    // Balance scaled by 100 and shown without decimals
    public String getBalanceMoney() {
        // For example, 1.5 becomes 150 and shows as "150", and 0.25 shows as "25". The pattern has
        // no grouping, so 12345 stays "12345". Any fraction left after scaling is rounded
        // HALF_EVEN.
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(balanceMoney*100);
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    /**
     * Uses the same "#0.00" formatting as getPayMoney, so the same rounding and locale separator
     * apply. getDiscountMoney, getTotalMoney and getFeeMoney use it too.
     */
    public String getCouponMoney() {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(couponMoney);
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getDiscountMoney() {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(discountMoney);
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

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

    public int getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }

    /**
     * A separate type from StopDetailBean.StopInfoBean even though many field names match, so an
     * instance of one cannot stand in for the other. It is static, so it can be created without an
     * outer PayFeeInfoBean and attached through setStopInfo. Every field is private and reached
     * only through its unformatted accessor.
     */
    public static class StopInfoBean implements Serializable {

        private String inChannel;
        private String residueTime;
        private String inTime;
        private String carPlate;
        private String paName;
        private double payMoney;
        private int paid;
        private int userType;
        private int id;
        private int isInNei;
        private String waitTime;
        private PayInfoBean payInfo;
        private int isPay;
        private int status;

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

        public String getInChannel() {
            return inChannel;
        }

        public void setInChannel(String inChannel) {
            this.inChannel = inChannel;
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
         * Unlike the outer getPayMoney, this returns the raw double without formatting. Callers
         * showing it must do their own rounding.
         */
        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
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

        /**
         * Stays null until setPayInfo is called, so callers reading nested amounts must check for
         * null first.
         */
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
         * Holds another set of amount fields, under the same names as the outer object, but stored
         * separately. Setting one level does not update the other. Its getters return raw doubles,
         * not formatted strings.
         */
        public static class PayInfoBean implements Serializable {
            private double payMoney;
            private int payType;
            private double couponMoney;
            private double fee;
            private double totalMoney;

            private double feeMoney;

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

            public double getCouponMoney() {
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
}
