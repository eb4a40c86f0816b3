package com.evdebex.parkcloud.mvp.model.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * Carries one payment order. toString turns the order fields into a query string, while payUrl and
 * isPay stay out of it.
 */
public class OtherPayBean implements Serializable{
    private String payUrl; //支付跳转的url链接

    private String charset; //string 签名证书 2 30 是 参数字符的编码,取值:UTF-8
    /**
     * Kept as text, so "01" keeps its leading zero; a numeric type would turn it into 1.
     */
    private String orderType; //string 订单类型 1 30 是 01:消费；03:充值
    private String orderNumber; //string 订单号 1 64 是 商家订单 ID
    private String orderCurrency; //string 订单币种 1 64 是 默认为 156，表示支付币种为人民币
    private String signature; //string 签名数据域 1 1024 是 签名的数据域,详见 第三节 验证签名
    private String subject; //string 商品标题 1 256 是 商品标题，用于前台展示的名称
    private String channel; //string 支付通道 1 5 是 支付宝(asapp)、微信(wepay)
    private String mobileType; //string 设备型号 1 20 是 Android、IOS 如果是公众号传递传过来值是 WAP
    /**
     * Fourteen digits, largest unit first, so plain string comparison orders send times correctly.
     */
    private String orderSendTime; //string 订单发送时间 1 14 是 商家生成订单时的时间绝对格式：yyyyMMddHHmmss
    /**
     * Amounts are strings counted in fen, so "1500" means 15.00 yuan; payAmt uses the same unit.
     */
    private String orderAmt; //string 订单金额 1 15 是 单位：分
    private String version; //string 版本号 1 5 是 版本号为 2.0
    private String payAmt; //string 实付金额 1 15 是 商家实际收取的金额,单位：分
    private String backEndUrl; //string 通知 URL 11024是仅在支付通知时填写，并签名。此地址用作支付成完成后后台通知 URL
    private String orderDetailList; //string 订单明细 1 1024 是 商品信息详情，其结构为 orderDetail 为一个商品的详情，格式如下：”goodsId=商品 Id,num=购买数量,name=商品名称,amount=商品金额,category=商品类别”多个商品的详情用|分隔，格式应如：”[goodsId=12345678,num=2,name=笔记本 N100,amount=20000.00, category=3C 类、安全类]|[goodsId=12345678,num=2,name=笔记本 N100,
    // amount=20000.00, category=3C]”
    private String frontEndUrl; //string 页面回跳地址 0 1024 否 支付完成成功后，回跳的页面地址
    private String merId; //string 商户 ID 11024是签名证书 ID
    private String mobileWay; //string 终端 类型 0 20 否 1:ios;2:android;3:公众号;4:服务窗
    private String signMethod; //string 签名方法 1 10 是 SHA-1；SHA-256

    /**
     * Defaults to 0 when never set and is not emitted by toString.
     */
    private int isPay;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getOrderSendTime() {
        return orderSendTime;
    }

    public void setOrderSendTime(String orderSendTime) {
        this.orderSendTime = orderSendTime;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getBackEndUrl() {
        return backEndUrl;
    }

    public void setBackEndUrl(String backEndUrl) {
        this.backEndUrl = backEndUrl;
    }

    public String getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(String orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getFrontEndUrl() {
        return frontEndUrl;
    }

    public void setFrontEndUrl(String frontEndUrl) {
        this.frontEndUrl = frontEndUrl;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMobileWay() {
        return mobileWay;
    }

    public void setMobileWay(String mobileWay) {
        this.mobileWay = mobileWay;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    @Override
    public String toString() {
        // Output starts with '?' and lists the fields in this fixed order, e.g. charset "UTF-8"
        // and orderType "01" give "?charset=UTF-8&orderType=01&...". Values other than signature are
        // joined as-is with no URL encoding, so a '&' or '=' inside subject or orderDetailList splits into extra
        // parameters. A null field prints as the text "null".
        return "?" +
                "charset=" + charset +
                "&orderType=" + orderType +
                "&orderNumber=" + orderNumber +
                "&orderCurrency=" + orderCurrency +
                "&signature=" + Uri.encode(signature) +
                "&subject=" + subject +
                "&channel=" + channel +
                "&mobileType=" + mobileType +
                "&orderSendTime=" + orderSendTime +
                "&orderAmt=" + orderAmt +
                "&version=" + version +
                "&payAmt=" + payAmt +
                "&backEndUrl=" + backEndUrl +
                "&orderDetailList=" + orderDetailList +
                "&frontEndUrl=" + frontEndUrl +
                "&merId=" + merId +
                "&mobileWay=" + mobileWay +
                "&signMethod=" + signMethod;
    }
}
