/*
 * Read-only payment record with getters only. payMoney is a double, while couponMoney,
 * userRateMoney, userRate, vipAdd, exp and peas are Strings that readers must parse. The coupon
 * list reuses PaySuccessBean.CouponsBean, so both beans share one coupon shape. Missing fields
 * read as null, or 0 for payMoney.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Order, price quote or allowed pay types of a payment. payType lists the allowed pay types as digits, e.g. "0123".
 */
public class PayBaseBean implements Serializable {

    private String id;
    private String orderId;
    private String payType;
    private double payMoney;
    private String couponMoney;
    private String userRateMoney;
    private String userRate;
    private String vipAdd;
    private String exp;
    private String peas;
    /**
     * Null when absent, so callers check it before iterating.
     */
    private List<PaySuccessBean.CouponsBean> coupons;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getUserRateMoney() {
        return userRateMoney;
    }

    public String getUserRate() {
        return userRate;
    }

    public String getVipAdd() {
        return vipAdd;
    }

    public String getExp() {
        return exp;
    }

    public String getPeas() {
        return peas;
    }

    public List<PaySuccessBean.CouponsBean> getCoupons() {
        return coupons;
    }
}
