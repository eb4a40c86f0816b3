/*
 * One class serves both list items and the detail answer, so which fields are set depends on the
 * request. In a detail answer the top-level merchant fields may stay null while the data sits in
 * the nested merchant object, which is of this same type. Callers of the detail answer read
 * getMerchant() first, then the sibling coupon and evaluate lists. Two setters, one for the
 * collect flag and one for a coupon's received flag, let screens update state in memory without a
 * new request.
 */
package com.evdebex.parkcloud.mvp.model.entity.merchant;

import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;
import java.io.Serializable;
import java.util.List;

/**
 * A merchant. In lists the merchant's own fields are filled; the detail answer carries the merchant
 * in merchant, with its coupons and evaluates beside it. showImageUrls is one comma-separated string.
 */
public class MerChantInfoBean implements Serializable {

    private String id;
    private String name;
    private String logoUrl;
    private String address;
    /**
     * Integer rather than int, so an absent distance stays null instead of 0; unboxing it without
     * a null check throws NullPointerException.
     */
    private Integer distance;
    private String businessTime;
    private String perCapita;
    private String sales;
    private String couponStr;
    /**
     * Split on commas to get separate addresses, so "a.jpg,b.jpg" gives two entries. String.split
     * on an empty value returns one empty element, so check for empty before loading images.
     */
    private String showImageUrls;
    private String userRate;
    private String noticeStr;
    private String introduction;
    private String customerPhone;
    /**
     * Coordinates default to 0.0 when absent, which is a real point on the globe, so 0.0 cannot
     * reliably mark missing data.
     */
    private double latitude;
    private double longitude;
    private double score;
    private int evaluateNum;
    private int recommend;
    /**
     * An int flag changed through setIsCollect; only the in-memory object changes.
     */
    private int isCollect;
    /**
     * Null when absent; check it before iterating, as with coupons and evaluates.
     */
    private List<PushArrBean> pushArr;
    /**
     * Self-typed field in which a detail answer wraps the merchant; Java serialization of this
     * bean follows the nested object as well.
     */
    private MerChantInfoBean merchant;
    private List<CouponsBean> coupons;
    private List<EvAluatesBean> evaluates;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAddress() {
        return address;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getPerCapita() {
        return perCapita;
    }

    public String getSales() {
        return sales;
    }

    public String getCouponStr() {
        return couponStr;
    }

    public String getShowImageUrls() {
        return showImageUrls;
    }

    public String getUserRate() {
        return userRate;
    }

    public String getNoticeStr() {
        return noticeStr;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getScore() {
        return score;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<PushArrBean> getPushArr() {
        return pushArr;
    }

    public MerChantInfoBean getMerchant() {
        return merchant;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public List<EvAluatesBean> getEvaluates() {
        return evaluates;
    }

    /**
     * A coupon of the merchant. type 0 rate, 1 reduction, 2 goods; isReceive 0 not yet received, 1 received.
     */
    public static class CouponsBean implements Serializable {

        private String id;
        private String mid;
        private String mname;
        private int type;
        private String rate;
        private String reduceMoney;
        private String entityName;
        /**
         * standardMoney is an int here but a String in HomeDataBean's coupon type, so code shared
         * between the two coupon types must convert.
         */
        private int standardMoney;
        private String remark;
        private String invalidTime;
        private int resideNum;
        private int totalNum;
        private int isReceive;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public int getType() {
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

        public int getResideNum() {
            return resideNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }

    /**
     * A promotion picture of the merchant with its title.
     */
    public static class PushArrBean implements Serializable {

        private String nameX;
        private String url;

        public String getNameX() {
            return nameX;
        }

        public String getUrl() {
            return url;
        }
    }
}
