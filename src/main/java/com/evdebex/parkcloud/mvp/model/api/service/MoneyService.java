/*
 * Retrofit interface for balance and recharge endpoints: two paged lists keyed by page, sizes and
 * token, and a call that creates a recharge order from an amount.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.money.AccountListBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;
import com.evdebex.parkcloud.mvp.model.entity.money.RechargeListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * money is a String, so the caller chooses the amount's decimal format and the value is sent
 * unchanged; every call is form-encoded and runs only when its Observable is subscribed.
 */
public interface MoneyService
{
    //获取流水列表
    @FormUrlEncoded
    @POST("/parking/app/balanceDetailed/getList")
    Observable<BaseJson<List<AccountListBean>>> getBalanceList(@Field("page") String page, @Field("sizes") String sizes,@Field("token") String token);
    //获取充值记录
    @FormUrlEncoded
    @POST("/parking/app/recharge/getList")
    Observable<BaseJson<List<RechargeListBean>>> getRechargeList(@Field("page") String page,@Field("sizes") String sizes,@Field("token") String token);
    //生成充值订单
    @FormUrlEncoded
    @POST("/parking/app/recharge/createOrder")
    Observable<BaseJson<MoneyRechageBean>> createOrder(@Field("money") String money, @Field("token") String token);

}
