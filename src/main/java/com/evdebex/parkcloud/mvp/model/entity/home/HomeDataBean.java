/*
 * Several answer shapes share one class, so in any single answer most fields stay at their
 * defaults: null for lists, objects and strings, and 0 for ints. Callers read only the group their
 * request fills and null-check lists before use. The nested coupon, merchant and notice types are
 * Serializable like the outer bean, which Java serialization needs to carry the whole graph. Only
 * the coupon type has a setter, which lets a screen flip its received flag in memory.
 */
package com.evdebex.parkcloud.mvp.model.entity.home;

import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Home page data (parkAddress, notices, banners, merchants), a scanned code (type, objectId)
 * or the unread-message flags (isHas, stop, consume, message), each filled by its own request.
 */
public class HomeDataBean implements Serializable {

    /**
     * An int flag rather than a boolean; an answer without it leaves 0.
     */
    private int isHasStopCar;
    /**
     * Typed by the park package's list bean, so changes there alter what this field holds.
     */
    private ParkListBean parkAddress;
    private List<NoticesBean> notices;
    private List<BannerBean> banners;
    private List<MerchantsBean> merchants;
    /**
     * Read type before objectId. In the other answers both stay at 0 and null, so a type of 0
     * alone does not prove a scan was decoded.
     */
    private int type;
    private String objectId;
    /**
     * These four flags are ints; a missing flag stays 0 and reads the same as a server-sent 0.
     */
    private int isHas;
    private int stop;
    private int consume;
    private int message;

    public int getIsHasStopCar() {
        return isHasStopCar;
    }

    public ParkListBean getParkAddress() {
        return parkAddress;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<MerchantsBean> getMerchants() {
        return merchants;
    }

    public int getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getIsHas() {
        return isHas;
    }

    public int getStop() {
        return stop;
    }

    public int getConsume() {
        return consume;
    }

    public int getMessage() {
        return message;
    }

    /**
     * A coupon. type 0 rate, 1 reduction, 2 goods; isReceive 0 not yet received, 1 received.
     */
    public static class CouponConfigsBean implements Serializable {

        private String id;
        private String ccid;
        private String mid;
        private String mname;
        private int type;
        private String rate;
        /**
         * rate, reduceMoney and standardMoney are Strings, so callers must parse them before
         * computing a discount.
         */
        private String reduceMoney;
        private String entityName;
        private String standardMoney;
        private String remark;
        private String invalidTime;
        /**
         * Nothing in the class ties resideNum to totalNum, so any check on how the two relate is
         * left to the caller.
         */
        private int resideNum;
        private int totalNum;
        private int isReceive;

        public String getId() {
            return id;
        }

        public String getCcid() {
            return ccid;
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

        public String getStandardMoney() {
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

        /**
         * The only setter in this bean graph; it changes only this object in memory and sends
         * nothing anywhere.
         */
        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }

    /**
     * A merchant shown on the home page.
     */
    public static class MerchantsBean implements Serializable {

        private String id;
        private String name;
        /**
         * couponNum is a String, so it must be parsed before any numeric comparison.
         */
        private String couponNum;
        private String address;
        private String logoUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    /**
     * A notice; content is shown as a page.
     */
    public static class NoticesBean implements Serializable {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
