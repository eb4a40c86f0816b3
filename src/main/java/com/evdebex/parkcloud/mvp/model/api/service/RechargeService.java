/*
 * Declares Retrofit calls for buying monthly cards and paying orders. These calls read card plans
 * for a ppid and create a card order. They also look up the default payment type for an object,
 * fetch the data the app needs to pay through Alipay or WeChat, check a payment result, and pay
 * from the stored balance with a password. Each call is a form-encoded POST that returns an RxJava
 * Observable of a BaseJson wrapper. Every method sends the token as a form field.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.PaySuccessBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthOrderBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * alipayOrder, weixinOrder, getPayres and yuePay all take an orderId field. alipayOrder gets its
 * payload back as a plain String, while weixinOrder gets it as an AppWeixinBean. Field order
 * differs between methods: most put token last, but yuePay puts it first, and Retrofit binds
 * arguments by position. In getPaytypenew the objectId field goes together with the type field.
 */
public interface RechargeService {
    /**
     * 获取套餐类型
     */
    @FormUrlEncoded
    @POST("/parking/app/month/getMonthInfo")
    Observable<BaseJson<MonthInfoBean>> getMonthInfo(@Field("ppid") String ppid,
                                                     @Field("token") String token);

    /**
     * 获取月卡订单号
     */
    @FormUrlEncoded
    @POST("/parking/app/month/createOrder")
    Observable<BaseJson<MonthOrderBean>> createOrder(@Field("ppid") String ppid,
                                                     @Field("type") String type,
                                                     @Field("number") String number,
                                                     @Field("token") String token);

    /**
     * 获取系统默认支付方式
     */
    @FormUrlEncoded
    @POST("/parking/app/orders/getPayType")
    Observable<BaseJson<PayBaseBean>> getPaytypenew(@Field("type") String type,
                                                    @Field("objectId") String objectId,
                                                    @Field("token") String token);

    /**
     * 获取APP调用支付宝需要的数据
     */
    @FormUrlEncoded
    @POST("/parking/pay/alipay/app/createOrder")
    Observable<BaseJson<String>> alipayOrder(@Field("orderId") String orderId,
                                             @Field("token") String token);

    /**
     * 获取APP调用微信需要的数据
     */
    @FormUrlEncoded
    @POST("/parking/pay/wx/app/createOrder")
    Observable<BaseJson<AppWeixinBean>> weixinOrder(@Field("orderId") String orderId,
                                                    @Field("token") String token);
    /**
     * 获取支付结果
     */
    @FormUrlEncoded
    @POST("/parking/pay/common/getPayResult")
    Observable<BaseJson<PaySuccessBean>> getPayres(@Field("orderId") String orderId,
                                                   @Field("token") String token);

    /**
     * 免密余额支付接口
     */
    @FormUrlEncoded
    @POST("/parking/app/yue/pay")
    Observable<BaseJson<Object>> yuePay(@Field("token") String token,
                                        @Field("orderId") String orderId,
                                        @Field("password") String password);
}
