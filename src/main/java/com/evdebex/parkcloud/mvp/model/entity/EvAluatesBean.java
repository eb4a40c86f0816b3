/*
 * Read-only record of one review. Fields have no setters or constructor, so values come only
 * through reflection or Java deserialization; missing strings read as null and missing numbers as
 * 0.
 */
package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;

/**
 * One review of a merchant. imageUrl holds the review's pictures as one comma-separated string.
 */
public class EvAluatesBean implements Serializable {

    private String nickName;
    /**
     * An int flag, not a boolean, so readers compare it with a number.
     */
    private int isReply;
    private String reply;
    private String createTime;
    private String content;
    private String vip;
    /**
     * A float, so fractional ratings such as 4.5 are kept.
     */
    private float starNum;
    private String headImageUrl;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public int getIsReply() {
        return isReply;
    }

    public String getReply() {
        return reply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getVip() {
        return vip;
    }

    public float getStarNum() {
        return starNum;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
