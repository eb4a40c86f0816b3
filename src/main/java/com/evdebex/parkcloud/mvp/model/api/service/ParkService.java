/*
 * Declares Retrofit calls for the parking backend: finding car parks and their prices, parking
 * records and their bills, current and past cars, saved plates, and property-fee balances. Each
 * method describes one form-encoded POST request. Each returns an RxJava Observable that carries
 * the server reply inside a BaseJson wrapper. Every method sends the user token as a form field.
 * Paged lists take page and sizes values as strings. One parking-order id, coid, is shared by
 * delCot, getStopDetail, createOrder and payInfo. The car-park id paid is shared by getParkDetail
 * and getChannelList.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AccountDetailsBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceToCheckBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceTopupImputBean;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.PayFeeInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopListBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit ties arguments to fields by position, so callers must pass them in the declared order;
 * getParkList, for example, has keyword fifth and sort sixth. A Field or Query given null is left
 * out of the request, so a null keyword sends no keyword at all. The keyword and plateCode values
 * are marked Query, so they go in the URL query string rather than in the form body. The int did
 * and double money fields are turned into text with String.valueOf, so money 50 is sent as "50.0".
 * getParkDetail and getMoneyInfoByChid take different ids (paid and chid) but both return a
 * ParkDetailBean.
 */
public interface ParkService {

    /**
     * 获取车场列表
     *
     * @param longitude 经度
     * @param latitude  维度
     * @param distance  距离1
     * @param keyword   关键词
     * @param sort      排序 1最近 2金额最低
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getList")
    Observable<BaseJson<List<ParkListBean>>> getParkList(@Field("token") String token,
                                                         @Field("longitude") String longitude,
                                                         @Field("latitude") String latitude,
                                                         @Field("distance") String distance,
                                                         @Query("keyword") String keyword,
                                                         @Field("sort") String sort,
                                                         @Field("page") String page,
                                                         @Field("sizes") String sizes);

    /**
     * 获取车场价格 - 普通订单
     *
     * @param paid 车场id
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getById")
    Observable<BaseJson<ParkDetailBean>> getParkDetail(@Field("token") String token,
                                                       @Field("paid") String paid);

    /**
     * 获取车场价格 - 月卡订单
     *
     * @param chid 车场id
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getMoneyInfoByChid")
    Observable<BaseJson<ParkDetailBean>> getMoneyInfoByChid(@Field("token") String token,
                                                            @Field("chid") String chid);

    /**
     * 获取停车状态列表
     *
     * @param statuss 订单状态：1-未支付 2-已支付 3- 已离场
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/getStopInfo")
    Observable<BaseJson<List<StopListBean>>> getStopInfo(@Field("token") String token,
                                                         @Field("statuss") String statuss,
                                                         @Field("page") String page,
                                                         @Field("sizes") String sizes);

    /**
     * 删除App端停车订单
     *
     * @param coid 停车订单id(删除自己)
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/delCot")
    Observable<BaseJson<Object>> delCot(@Field("token") String token,
                                        @Field("coid") String coid);

    /**
     * 停车详情
     *
     * @param coid 停车订单id
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/getById")
    Observable<BaseJson<StopDetailBean>> getStopDetail(@Field("token") String token,
                                                       @Field("coid") String coid);

    /**
     * 创建账单
     *
     * @param coid 停车订单id
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/createOrder")
    Observable<BaseJson<OrderInfoBean>> createOrder(@Field("token") String token,
                                                    @Field("coid") String coid);

    /**
     * 获取缴费信息
     *
     * @param coid 停车订单id
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/payInfo")
    Observable<BaseJson<PayFeeInfoBean>> payInfo(@Field("token") String token,
                                                 @Field("coid") String coid);


    /**
     * 获取车场地图列表
     *
     * @param longitude 经度
     * @param latitude  维度
     * @param paid      车场id
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getChannelList")
    Observable<BaseJson<List<ParkChannelBean>>> getChannelList(@Field("token") String token,
                                                               @Field("paid") String paid,
                                                               @Field("longitude") String longitude,
                                                               @Field("latitude") String latitude);

    /**
     * 当前停车
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/getNowCar")
    Observable<BaseJson<List<NowcarListBean>>> getNowCar(@Field("token") String token,
                                                         @Field("page") String page,
                                                         @Field("sizes") String sizes);

    /**
     * 历史车辆
     */
    @FormUrlEncoded
    @POST("/parking/app/stopCar/getHistoryCar")
    Observable<BaseJson<List<HistorycarListBean>>> getHistoryCar(@Field("token") String token,
                                                                 @Field("puType") String puType,
                                                                 @Field("page") String page,
                                                                 @Field("sizes") String sizes);

    /**
     * 车牌列表
     */
    @FormUrlEncoded
    @POST("/parking/app/plateUser/getList")
    Observable<BaseJson<List<PlateUserBean>>> getPlateList(@Field("token") String token);

    /**
     * 新增车牌
     */
    @FormUrlEncoded
    @POST("/parking/app/plateUser/save")
    Observable<BaseJson<Object>> savePlateList(@Field("token") String token,
                                               @Query("plateCode") String plateCode);

    /**
     * 删除车牌
     */
    @FormUrlEncoded
    @POST("/parking/app/plateUser/del")
    Observable<BaseJson<Object>> delPlateList(@Field("token") String token,
                                              @Field("puid") String puid);

    /**
     * 更新车牌
     */
    @FormUrlEncoded
    @POST("/parking/app/plateUser/update")
    Observable<BaseJson<Object>> updatePlateList(@Field("token") String token,
                                                 @Field("puid") String puid,
                                                 @Query("plateCode") String plateCode);

    /**
     * 账户明细
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/getDoorsMoneyLog")
    Observable<BaseJson<List<AccountDetailsBean>>> getPropertyFeeGetDoorsMoneyLog(@Field("token") String token,
                                                                                  @Field("did") int did);

    /**
     * 物业缴费-余额充值查询
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/getRechargeInfo")
    Observable<BaseJson<BalanceToCheckBean>> propertyFeeGetRechargeInfo(@Field("token") String token,
                                                                        @Field("did") int did);

    /**
     * 物业缴费-余额充值创建订单
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/rechargeCreateOrder")
    Observable<BaseJson<BalanceTopupImputBean>> propertyfeerechargecreateorder(@Field("token") String token,
                                                                               @Field("did") int did,
                                                                               @Field("money") double money);

    /**
     * 物业缴费-物业-门锁-列表
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/info")
    Observable<BaseJson<List<PropertyBean>>> propertyFeeInfo(@Field("token") String token);

}
