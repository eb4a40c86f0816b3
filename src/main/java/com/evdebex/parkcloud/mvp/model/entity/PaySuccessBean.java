/*
 * Read-only result record of a payment, with the offered coupons held in the nested CouponsBean
 * that PayBaseBean also uses for its coupon list. All fields are private with getters only, so
 * values arrive through reflection or Java deserialization. Missing numbers read as 0, and missing
 * strings and lists as null.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a finished payment, with the coupons offered after it. peas is parsed as an integer.
 */
public class PaySuccessBean implements Serializable {

    private String payMoney;
    /**
     * Stored as a String, so a reader that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String peas;
    private int type;
    private int carStatus;
    /**
     * Null when absent, so callers check it before iterating.
     */
    private List<CouponsBean> coupons;

    public String getPayMoney() {
        return payMoney;
    }

    public String getPeas() {
        return peas;
    }

    public int getType() {
        return type;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * A coupon offered with a payment. type and isReceive are read as text ("0", "1", "2").
     */
    public static class CouponsBean implements Serializable {

        private String id;
        private String mid;
        private String mname;
        private String type;
        private String rate;
        private String reduceMoney;
        private String entityName;
        /**
         * standardMoney is an int while reduceMoney and rate are Strings, so comparing them needs
         * a parse first.
         */
        private int standardMoney;
        private String remark;
        private String invalidTime;
        /**
         * isCanUse and nowUse are int flags, compared as numbers.
         */
        private int isCanUse;
        private int nowUse;
        /**
         * A String, unlike the int flags above, so it is compared with equals, not ==.
         */
        private String isReceive;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public String getType() {
            return type;
        }

        public String getRate() {
            return rate;
        }

        public String getReduceMoney() {
            return reduceMoney;
        }

        public String getEntityName() {
            return entityName;
        }

        public int getStandardMoney() {
            return standardMoney;
        }

        public String getRemark() {
            return remark;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public int getIsCanUse() {
            return isCanUse;
        }

        public int getNowUse() {
            return nowUse;
        }

        public String getIsReceive() {
            return isReceive;
        }
    }
}
