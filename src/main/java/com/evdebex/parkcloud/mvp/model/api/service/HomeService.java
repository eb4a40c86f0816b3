/*
 * Retrofit interface for the home, merchant, coupon, parking-payment, property-fee and review
 * endpoints. Each method declares a POST under an absolute path, and methods with parameters are
 * form-encoded with their @Field keys. All of them return RxJava Observables that wrap the reply
 * in BaseJson and send the request only when subscribed. bannerList, advertList, getLiveData,
 * getupdate and getAddress send no token, while every other method carries the session token as a
 * form field. Parameters are strings except for getById's orderId, an int that Retrofit turns into
 * text.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.home.AdvertBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BannerBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PropertyCreateOrderBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both coordinates are sent as strings exactly as given; nothing here formats them or checks their
 * range, so the caller decides the precision the server sees.
 */
public interface HomeService
{
    //首页数据
    @FormUrlEncoded
    @POST("/parking/app/index/info")
    Observable<BaseJson<HomeDataBean>> homeData(@Field("longitude") String longitude,@Field("latitude") String latitude, @Field("token") String token);

    /**
     * Fetches one coupon configuration by id. Its reply type is the nested
     * HomeDataBean.CouponConfigsBean, which getYhq and useYhq also return and merchantCouponList
     * returns as a list.
     */
    @FormUrlEncoded
    @POST("/parking/app/coupon/config/getById")
    Observable<BaseJson<HomeDataBean.CouponConfigsBean>> couponInfo(@Field("id") String id,@Field("token")String token);

    //领劵
    @FormUrlEncoded
    @POST("/parking/app/coupon/receive")
    Observable<BaseJson<HomeDataBean.CouponConfigsBean>> getYhq(@Field("ccid") String ccid, @Field("token") String token);
    //消劵
    @FormUrlEncoded
    @POST("/parking/app/coupon/use")
    Observable<BaseJson<HomeDataBean.CouponConfigsBean>> useYhq(@Field("cid") String cid,@Field("type")String type,@Field("token") String token);


    //获取热门商家
    @FormUrlEncoded
    @POST("/parking/app/key/world/getList")
    Observable<BaseJson<List<MerchantTypeBean>>> getHotMerchant(@Field("type") String type, @Field("token") String token);

    /**
     * Returns the raw BaseJson type, so the payload is untyped and callers can rely only on the
     * envelope; all images travel in the single images field.
     */
    @FormUrlEncoded
    @POST("/parking/app/report/release")
    Observable<BaseJson> jubao(@Field("mid") String mid,@Field("content") String content,@Field("images") String images,@Field("token") String token);

    /**
     * Of the form-encoded methods, this one and advertList are the only ones that send no token,
     * just page and sizes.
     */
    @FormUrlEncoded
    @POST("/parking/app/banner/getList")
    Observable<BaseJson<List<BannerBean>>> bannerList(@Field("page") String page,@Field("sizes") String sizes);

    /**
     * Takes the same paging fields as bannerList, with the reply typed as a list of AdvertBean.
     */
    @FormUrlEncoded
    @POST("/parking/app/advert/getList")
    Observable<BaseJson<List<AdvertBean>>> advertList(@Field("page") String page,@Field("sizes") String sizes);

    //验证二维码
    @FormUrlEncoded
    @POST("/parking/app/discern/look")
    Observable<BaseJson<HomeDataBean>> getErweimaData(@Field("encryptionStr") String encryptionStr, @Field("token") String token);


    //获取商家分类
    @FormUrlEncoded
    @POST("/parking/app/merchant/getCategory")
    Observable<BaseJson<List<MerchantTypeBean>>> merchantType(@Field("token") String token);
    //获取商家列表
    @FormUrlEncoded
    @POST("/parking/app/merchant/getList")
    Observable<BaseJson<List<MerChantInfoBean>>> merchantList(@Field("longitude") String longitude, @Field("latitude") String latitude, @Field("sortType") String sortType, @Field("keyword") String keyword, @Field("area") String area, @Field("categoryId") String categoryId, @Field("page") String page, @Field("sizes") String sizes, @Field("token") String token);

    //根据商家id和优惠券id获取商家信息
    @FormUrlEncoded
    @POST("/parking/app/discern/getByMerchantId")
    Observable<BaseJson<MerChantInfoBean>> merchantInfo(@Field("merchantId") String merchantId, @Field("ccid") String ccid, @Field("token") String token);

    /**
     * Unlike merchantInfo, this lookup takes a plain id plus coordinates. Its argument order is
     * id, token, longitude, latitude, which differs from homeData and merchantList, where the
     * coordinates come first.
     */
    @FormUrlEncoded
    @POST("/parking/app/merchant/getById")
    Observable<BaseJson<MerChantInfoBean>> merchantInfoById(@Field("id") String id, @Field("token") String token, @Field("longitude") String longitude, @Field("latitude") String latitude);

    //计算价格
    @FormUrlEncoded
    @POST("/parking/app/discern/countMoney")
    Observable<BaseJson<PayBaseBean>> getprice(@Field("merchantId") String merchantId, @Field("cuid") String cuid, @Field("money") String money, @Field("token") String token);
    //创建订单
    @FormUrlEncoded
    @POST("/parking/app/discern/createOrder")
    Observable<BaseJson<PayBaseBean>> creatPaymerchant(@Field("merchantId") String merchantId, @Field("cuid") String cuid, @Field("money") String money, @Field("token") String token);

    //查询停车记录
    @FormUrlEncoded
    @POST("/parking/app/discern/getByChid")
    Observable<BaseJson<StopDetailBean>> carmoneyInfo(@Field("chid") String chid, @Field("token") String token);

    //创建停车付款订单
    @FormUrlEncoded
    @POST("/parking/app/stopCar/createOrder")
    Observable<BaseJson<PayBaseBean>> payCarMoney(@Field("coid") String coid, @Field("token") String token);

    //微信支付
    @FormUrlEncoded
    @POST("/parking/pay/wx/app/createOrder")
    Observable<BaseJson<AppWeixinBean>> wxPay(@Field("orderId") String orderId, @Field("token") String token);
    /**
     * The reply's data is a bare String rather than a bean, unlike wxPay, which returns an
     * AppWeixinBean for the same orderId and token inputs.
     */
    @FormUrlEncoded
    @POST("/parking/pay/alipay/app/createOrder")
    //支付宝支付
    Observable<BaseJson<String>> aliPay(@Field("orderId") String orderId, @Field("token") String token);

    /**
     * Like jubao and collect, the reply is raw BaseJson. starNum is sent as a string, so the
     * caller formats the numeric rating.
     */
    @FormUrlEncoded
    @POST("/parking/app/evaluate/release")
    //发布评价
    Observable<BaseJson> addcomplant(@Field("orderId") String orderId, @Field("starNum") String starNum,
                                     @Field("content") String content, @Field("imageUrl") String imageUrl, @Field("token") String token);


    //查询支付结果
    @FormUrlEncoded
    @POST("/parking/pay/common/getPayResult")
    Observable<BaseJson<OtherPayBean>> getPayResout(@Field("orderId") String orderId, @Field("token") String token);

//支付方式
    @FormUrlEncoded
    @POST("/parking/pay/common/getPayType")
    Observable<BaseJson<PayBaseBean>> getPaytype(@Field("orderId") String orderId, @Field("token") String token);

    //农信支付
    @FormUrlEncoded
    @POST("/parking/pay/agricultural/app/createOrder")
    Observable<BaseJson<OtherPayBean>> otherPay(@Field("orderId") String orderId, @Field("token") String token);

    //获取首页弹窗数据
    @POST("/parking/app/index/live/info")
    Observable<BaseJson<HomeDataBean>> getLiveData();

    //获取版本信息
    @POST("/parking/pay/common/getAppVersion")
    Observable<BaseJson<VersionBean>> getupdate();

    //物业费列表
    @FormUrlEncoded
    @POST("/parking/app/property/fee/info")
    Observable<BaseJson<List<PropertyBean>>> propertyFeeInfo(@Field("token") String token);

    //物业费创建订单
    @FormUrlEncoded
    @POST("/parking/app/property/fee/createOrder")
    Observable<BaseJson<PropertyCreateOrderBean>> createOrder(@Field("ids") String ids, @Field("token") String token);

    //物业费订单详情
    @FormUrlEncoded
    @POST("/parking/app/property/fee/getById")
    Observable<BaseJson<RecordPropertyDetailBean>> getById(@Field("orderId") int orderId, @Field("token") String token);
    //查看信息是否有未读
    @FormUrlEncoded
    @POST("/parking/app/message/getNoReadInfo")
    Observable<BaseJson<HomeDataBean>> getIsMsgHas(@Field("token") String token);

    //获取评论列表
    @FormUrlEncoded
    @POST("/parking/app/evaluate/getList")
    Observable<BaseJson<List<EvAluatesBean>>> getPinglunList(@Field("page") String page,@Field("sizes") String sizes,@Field("mid") String mid,@Field("isReply") String isReply,@Field("token") String token);


    //收藏商家
    @FormUrlEncoded
    @POST("/parking/app/merchant/collect")
    Observable<BaseJson> collect(@Field("mid") String mid,@Field("op") String op,@Field("token") String token);


    /**
     * Returns coupon configurations for one mid, filtered by type and paged by page and sizes.
     */
    @FormUrlEncoded
    @POST("/parking/app/coupon/config/getList")
    Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> merchantCouponList(@Field("mid") String mid, @Field("type") String type, @Field("page") String page,@Field("sizes") String sizes,@Field("token") String token);


    @POST("/parking/pay/common/getArea")
    Observable<BaseJson<List<String>>> getAddress();
}
