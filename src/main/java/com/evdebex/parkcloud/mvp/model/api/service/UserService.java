/*
 * Declares Retrofit calls for the user account. These cover profile and points, favourites,
 * coupons, orders, prepaid fees and balance history, the payment password and password-free limit,
 * profile edits, phone changes, invitations and rewards, bound car parks, login, and platform
 * texts. Each call is a form-encoded POST that returns an RxJava Observable of a BaseJson wrapper.
 * wxLogin, login and bind send no token; the other methods send it as a form field. Some pairs of
 * methods call the same path and differ only in what they send or in how the reply is parsed.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.app.base.VIPBean;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;
import com.evdebex.parkcloud.mvp.model.entity.set.PlatforIntroBean;
import com.evdebex.parkcloud.mvp.model.entity.user.CarMoneyBean;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;
import com.evdebex.parkcloud.mvp.model.entity.user.MyCouponBean;
import com.evdebex.parkcloud.mvp.model.entity.user.MyInviteBean;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getCollectList and getCollecmerChanttList post to the same path, and the reply is parsed as
 * whichever list type the called method declares. The same holds for getMyCouponList and
 * getMyCouponList_new, and for setHeader and setInfo. setInfo puts nickName and realName in the
 * URL query string and uses its Headers entry to state the form Content-Type with a UTF-8 charset.
 * updateFreeMoney sends its freeMoney argument under the form name "money". sendCode sends its
 * second argument under the name "type". A null Field or Query value is left out, so a null
 * invitCode is not sent.
 */
public interface UserService {
    /**
     * 获取用户信息
     *
     * @param token token
     */
    @FormUrlEncoded
    @POST("/parking/app/consumer/getInfo")
    Observable<BaseJson<UserInfoBean>> getInfoNew(@Field("token") String token);

    /**
     * 获取积分余额
     *
     * @param token token
     */
    @FormUrlEncoded
    @POST("/parking/app/user/getInfo")
    Observable<BaseJson<UserInfoBean>> getInfo(@Field("token") String token);

    /**
     * 获取我的收藏列表
     *
     * @param token     token
     * @param type      1车场2商户
     * @param longitude 经度
     * @param latitude  维度
     * @param page      1
     * @param sizes     10
     */
    @FormUrlEncoded
    @POST("/parking/app/collection/getList")
    Observable<BaseJson<List<ParkListBean>>> getCollectList(@Field("type") String type,
                                                            @Field("longitude") String longitude,
                                                            @Field("latitude") String latitude,
                                                            @Field("page") String page,
                                                            @Field("sizes") String sizes,
                                                            @Field("token") String token);

    /**
     * 获取我的收藏列表
     *
     * @param token     token
     * @param type      1车场2商户
     * @param longitude 经度
     * @param latitude  维度
     * @param page      1
     * @param sizes     10
     */
    @FormUrlEncoded
    @POST("/parking/app/collection/getList")
    Observable<BaseJson<List<MerChantInfoBean>>> getCollecmerChanttList(@Field("type") String type,
                                                                        @Field("longitude") String longitude,
                                                                        @Field("latitude") String latitude,
                                                                        @Field("page") String page,
                                                                        @Field("sizes") String sizes,
                                                                        @Field("token") String token);

    /**
     * 我的收藏-收藏/移除
     *
     * @param token 用户token
     * @param paid  车场id
     * @param op    是否收藏 0:移除 1:收藏
     */
    @FormUrlEncoded
    @POST("/parking/app/collection/saveOrDel")
    Observable<BaseJson<Object>> saveOrDe(@Field("paid") String paid,
                                          @Field("op") String op,
                                          @Field("token") String token);

    /**
     * 按临时优惠劵(可用/不可用)列表
     *
     * @param token   token
     */
    @FormUrlEncoded
    @POST("/parking/app/coupon/getList")
    Observable<BaseJson<List<MyCouponBean>>> getMyCouponList(@Field("token") String token);

    /**
     * 按临时优惠劵(可用/不可用)列表
     *
     * @param token   token
     * @param statuss 1可用 2不可用
     */
    @FormUrlEncoded
    @POST("/parking/app/coupon/getList")
    Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> getMyCouponList_new(@Field("token") String token,
                                                                                   @Field("statuss") String statuss);

    /**
     * 获取我的订单 - 不同状态
     *
     * @param token         token
     * @param unPaid        1未支付
     * @param page          1
     * @param sizes         10
     */
    @FormUrlEncoded
    @POST("/parking/app/orders/getList")
    Observable<BaseJson<List<OrderInfoBean>>> getOrderList(@Field("statuss") String unPaid,
                                                           @Field("page") String page,
                                                           @Field("sizes") String sizes,
                                                           @Field("token") String token);

    /**
     * 获取预存车费列表
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getPayment")
    Observable<BaseJson<List<PaycostListBean>>> getPayment(@Field("paid") String paid,
                                                           @Field("page") String page,
                                                           @Field("sizes") String sizes,
                                                           @Field("token") String token);

    /**
     * 获取车费余额明细
     *
     * @param category 1 - 充值， -1 - 消费， 不传 - 所有记录
     * @return List<CarMoneyBean>
     */
    @FormUrlEncoded
    @POST("/parking/app/balanceDetailed/getList")
    Observable<BaseJson<List<CarMoneyBean>>> getCarMoneyList(@Field("category") String category,
                                                             @Field("page") String page,
                                                             @Field("sizes") String sizes,
                                                             @Field("token") String token);

    /**
     * 删除预存记录
     */
    @FormUrlEncoded
    @POST("/parking/app/park/delPayment")
    Observable<BaseJson<Object>> delPayment(@Field("pmid") String pmid,
                                            @Field("token") String token);

    /**
     * 更新密码
     *
     * @param code           短信验证码
     * @param newPayPassword 密码
     * @param token          用户token
     */
    @FormUrlEncoded
    @POST("/parking/app/user/updatePayPassword")
    Observable<BaseJson<Object>> updatePayPassword(@Field("code") String code,
                                                   @Field("newPayPassword") String newPayPassword,
                                                   @Field("token") String token);

    /**
     * 获取vip 那
     *
     * @param token 用户token
     */
    @FormUrlEncoded
    @POST("/parking/app/consumer/getVipList")
    Observable<BaseJson<List<VIPBean>>> getVipBean(@Field("token") String token);

    /**
     * 免密设置
     *
     * @param freeMoney 免密金额
     * @param isOpen    是否设置免密 0-关闭， 1-开启
     * @param token     用户token
     */
    @FormUrlEncoded
    @POST("/parking/app/user/updateFreeMoney")
    Observable<BaseJson<Object>> updateFreeMoney(@Field("money") String freeMoney,
                                                 @Field("isOpen") String isOpen,
                                                 @Field("token") String token);

    /**
     * 设置头像
     *
     * @param headImageUrl 头像地址
     * @param token        用户token
     */
    @FormUrlEncoded
    @POST("/parking/app/user/setInfo")
    Observable<BaseJson<UserInfoBean>> setHeader(@Field("headImageUrl") String headImageUrl,
                                                 @Field("token") String token);

    /**
     * 设置信息
     *
     * @param nickName     昵称
     * @param headImageUrl 头像地址
     * @param realName     真实姓名
     * @param gender       性别
     * @param age          年龄
     * @param token        用户token
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/parking/app/user/setInfo")
    Observable<BaseJson<UserInfoBean>> setInfo(@Query("nickName") String nickName,
                                               @Field("headImageUrl") String headImageUrl,
                                               @Query("realName") String realName,
                                               @Field("gender") String gender,
                                               @Field("age") String age,
                                               @Field("token") String token);

    /**
     * 修改绑定手机
     */
    @FormUrlEncoded
    @POST("/parking/app/user/updatePhone")
    Observable<BaseJson<Object>> updatePhone(@Field("token") String token,
                                             @Field("newPhone") String newPhone,
                                             @Field("newCode") String newCode,
                                             @Field("oldCode") String oldCode);

    /**
     * 发送修改手机的验证码
     */
    @FormUrlEncoded
    @POST("/parking/app/user/sendCode")
    Observable<BaseJson<Object>> sendCode(@Field("token") String token,
                                          @Field("type") String newPhone);

    /**
     * 邀请有礼
     */
    @FormUrlEncoded
    @POST("/parking/app/user/getMyInvit")
    Observable<BaseJson<MyInviteBean>> getMyInvit(@Field("token") String token);

    /**
     * 完成任务获取积分数量  1：分享 2：首次登录 3：绑定手机号 4：完善用户信息 5：5次亲车费用
     */
    @FormUrlEncoded
    @POST("/parking/app/user/getInvitReward")
    Observable<BaseJson<Object>> getInvitReward(@Field("id") String id,
                                                @Field("token") String token);

    /**
     * 获取绑定停车场
     */
    @FormUrlEncoded
    @POST("/parking/app/park/getParkPlate")
    Observable<BaseJson<List<ParkPlateBean>>> getParkPlate(@Field("page") String page,
                                                           @Field("sizes") String sizes,
                                                           @Field("paid") String paid,
                                                           @Field("token") String token);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/parking/app/login/wx/login")
    Observable<BaseJson<LoginBean>> wxLogin(@Field("codes") String codes);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/parking/app/login/do")
    Observable<BaseJson<LoginBean>> login(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("invitCode") String invitCode);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/parking/app/login/wx/bind")
    Observable<BaseJson<LoginBean>> bind(@Field("phone") String phone,
                                      @Field("code") String code,
                                      @Field("userId") String userId,
                                      @Field("invitCode") String invitCode);

    /**
     * 获取平台介绍或平台协议
     *
     * @param type  1平台介绍 2平台协议
     */
    @FormUrlEncoded
    @POST("/parking/app/problems/getCopyWritingList")
    Observable<BaseJson<PlatforIntroBean>> getCopyWritingList(@Field("type") String type,
                                                              @Field("token") String token);

}
