/*
 * Serializable holder for a user record with money amounts, message switches, invite and
 * experience counters, profile values and login data. Fields are declared in several places
 * between the methods, which Java treats the same as declaring them together. Accessors store and
 * return values unchanged, except getIsOpenMessage, which turns a missing Integer into 0. Several
 * fields are typed Object, so callers must cast what they read, and id is an Integer that can be
 * null.
 */
package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * monthCardMoney, money, rechargeMoney and couponMoney are doubles kept exactly as given; no
     * rounding or summing happens here.
     */
    private double monthCardMoney;

    private String plateStr;
    /**
     * The Object-typed fields (autograph, area, city, province, wxOpenId, lastLoginTime, password,
     * country) hold whatever value was set, so their getters return Object and any use needs a
     * cast or type check.
     */
    private Object autograph;
    private Object area;
    private Object city;
    private int invitReward1;
    private int invitReward2;
    /**
     * A primitive int starts at 0 when never set, which by the note means on; isGetSystemMessage
     * and isOpenMessage use the same 0 and 1 meaning.
     */
    private int isGetAllMessage;//0开启 1关闭
    private String phone;
    private Object province;
    private String carPlate;
    /**
     * levelExp and nowExp are independent plain ints; no progress or level-up logic uses them
     * here.
     */
    private int levelExp;
    private int nowExp;

    public int getLevelExp() {
        return levelExp;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public int getNowExp() {
        return nowExp;
    }

    public void setNowExp(int nowExp) {
        this.nowExp = nowExp;
    }

    private Object wxOpenId;
    private int isAuthor;
    private String createTime;
    private int fatherId;
    /**
     * Plain int that defaults to 0; no meaning for its values is defined here.
     */
    private int gender;

    private int isGetSystemMessage;//0开启1关闭
    /**
     * Boxed, unlike its sibling switches, so it can hold null; the two overloaded setters and the
     * getter deal with that case.
     */
    private Integer isOpenMessage;//0开启1关闭

    /**
     * This Integer overload lets callers store null. With both overloads present, Java picks it
     * for an Integer argument and the int overload for a literal such as setIsOpenMessage(1),
     * because exact matches win before boxing.
     */
    public void setIsOpenMessage(Integer isOpenMessage) {
        this.isOpenMessage = isOpenMessage;
    }

    private int invitUserNum;
    private String headImageUrl;
    private double money;//余额
    private int peas;//打赏金币
    /**
     * A never-set int reads as 0, which is none of the listed codes 1, 2 or 3, so callers must
     * handle 0 themselves.
     */
    private int vip;//VIP 1普通会员 2VIP会员 3会员续费
    /**
     * Boxed, so getId can return null; assigning that result to an int unboxes it and throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Held as an int while money is a double; comparing the two promotes this limit to double.
     */
    private int freePasswordMoney;//免密缴费最大金额
    private Object lastLoginTime;
    private String payPassword;//支付密码
    private int isOpenNoPassword;//是否开启免密支付

    public String getPlateStr() {
        return plateStr;
    }

    public void setPlateStr(String plateStr) {
        this.plateStr = plateStr;
    }

    private Object password;
    /**
     * type is a String while vip and status are ints, so compare it with equals rather than ==.
     */
    private String type;
    private Object country;
    /**
     * Defaults to 0 when never set, which lies outside the listed values 1 and 2.
     */
    private int status;//1可用2禁用
    private String nickName;
    private String invitCode;//分享码
    private String realName;
    private double couponMoney;
    private double rechargeMoney;
    private int age;
    /**
     * long while readedMessage is int; comparing or subtracting them widens readedMessage to long,
     * so the result is computed in long.
     */
    private long noReadMessage;//[ 0 , 1 , 2 , 3 , ] 后台消息总数
    private int readedMessage;//[ 0 , 1 , 2 ] 已读弹窗总数
    public int getPeas() {
        return peas;
    }

    public void setPeas(int peas) {
        this.peas = peas;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getArea() {
        return area;
    }

    public void setArea(Object area) {
        this.area = area;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public double getMonthCardMoney() {
        return monthCardMoney;
    }

    public void setMonthCardMoney(double monthCardMoney) {
        this.monthCardMoney = monthCardMoney;
    }
    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public Object getAutograph() {
        return autograph;
    }

    public void setAutograph(Object autograph) {
        this.autograph = autograph;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getInvitUserNum() {
        return invitUserNum;
    }

    public void setInvitUserNum(int invitUserNum) {
        this.invitUserNum = invitUserNum;
    }

    public String getInvitCode() {
        return invitCode;
    }

    public void setInvitCode(String invitCode) {
        this.invitCode = invitCode;
    }

    public int getInvitReward1() {
        return invitReward1;
    }

    public void setInvitReward1(int invitReward1) {
        this.invitReward1 = invitReward1;
    }

    public int getInvitReward2() {
        return invitReward2;
    }

    public void setInvitReward2(int invitReward2) {
        this.invitReward2 = invitReward2;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Object getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(Object wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getFreePasswordMoney() {
        return freePasswordMoney;
    }

    public void setFreePasswordMoney(int freePasswordMoney) {
        this.freePasswordMoney = freePasswordMoney;
    }

    /**
     * Unboxes the Integer field; when it was never set this returns 0, the same as the int
     * sibling switches.
     */
    public int getIsOpenMessage() {
        return isOpenMessage == null ? 0 : isOpenMessage;
    }

    /**
     * Autoboxes the int, so after this call getIsOpenMessage returns exactly the value passed.
     */
    public void setIsOpenMessage(int isOpenMessage) {
        this.isOpenMessage = isOpenMessage;
    }

    public int getIsGetSystemMessage() {
        return isGetSystemMessage;
    }

    public void setIsGetSystemMessage(int isGetSystemMessage) {
        this.isGetSystemMessage = isGetSystemMessage;
    }

    public int getIsGetAllMessage() {
        return isGetAllMessage;
    }

    public void setIsGetAllMessage(int isGetAllMessage) {
        this.isGetAllMessage = isGetAllMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Object lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getIsOpenNoPassword() {
        return isOpenNoPassword;
    }

    public void setIsOpenNoPassword(int isOpenNoPassword) {
        this.isOpenNoPassword = isOpenNoPassword;
    }


    /**
     * Returns the long count unchanged; a caller storing it in an int must cast and can lose large
     * values.
     */
    public long getNoReadMessage() {
        return noReadMessage;
    }

    public void setNoReadMessage(long noReadMessage) {
        this.noReadMessage = noReadMessage;
    }

    public int getReadedMessage() {
        return readedMessage;
    }

    public void setReadedMessage(int readedMessage) {
        this.readedMessage = readedMessage;
    }
}
