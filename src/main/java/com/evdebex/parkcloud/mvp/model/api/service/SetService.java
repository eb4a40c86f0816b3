/*
 * Declares Retrofit calls for user settings and help content. These cover message preferences,
 * push registration, sending feedback, help and question lists, about and system info, startup
 * data, and property-fee bills and records. Most are form-encoded POSTs that send the token as a
 * field. Each returns an RxJava Observable of a BaseJson wrapper. getWriteList and getQuestionList
 * take the same page, sizes and keyword fields.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.property.RecordToPropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.set.QuestionListBean;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getstartup is the only method here with no parameters and no FormUrlEncoded mark, so it sends no
 * token. release sends content in the URL query string, while phone and token go in the form body.
 * feeGetList takes an int argument named status and sends it under the form name "statuss".
 * getRecordList pages with int page and limit fields, not the string page and sizes used by the
 * list calls above. getAboutme and sysInfo call different paths but both return a SystemInfoBean.
 */
public interface SetService {
    /**
     * 消息设置
     *
     * @param isOpenMessage      是否接收消息通知
     * @param isGetSystemMessage 是否接收系统消息
     * @param isGetAllMessage    是否接收营销/系统消息
     */
    @FormUrlEncoded
    @POST("/parking/app/user/messageSet")
    Observable<BaseJson<Object>> messageSet(@Field("isOpenMessage") String isOpenMessage,
                                            @Field("isGetSystemMessage") String isGetSystemMessage,
                                            @Field("isGetAllMessage") String isGetAllMessage,
                                            @Field("token") String token);

    /**
     * 推送Id 保存
     *
     * @param token    token
     * @param tag      推送
     * @param plateform 系统1 安卓2
     */
    @FormUrlEncoded
    @POST("/parking/app/user/push")
    Observable<BaseJson<Object>> push(@Field("token") String token,
                                      @Field("tag") String tag,
                                      @Field("plateform") String plateform);

    /**
     * 发送意见
     *
     * @param phone   联系方式
     * @param content 内容
     */
    @FormUrlEncoded
    @POST("/parking/app/opinion/release")
    Observable<BaseJson<Object>> release(@Field("phone") String phone,
                                         @Query("content") String content,
                                         @Field("token") String token);

    /**
     * 意见列表
     *
     * @param page    page
     * @param sizes   sizes
     * @param keyword keyword 1 - 常见问题, 2- 我要写意见,3- 平台介绍,4- 联系我们
     */
    @FormUrlEncoded
    @POST("/parking/app/problems/getWriteList")
    Observable<BaseJson<List<WriteListBean>>> getWriteList(@Field("page") String page,
                                                           @Field("sizes") String sizes,
                                                           @Field("keyword") String keyword,
                                                           @Field("token") String token);

    /**
     * 常见问题
     *
     * @param page    page
     * @param sizes   sizes
     * @param keyword keyword 1 - 常见问题, 2- 我要写意见,3- 平台介绍,4- 联系我们
     */
    @FormUrlEncoded
    @POST("/parking/app/problems/getQuestionList")
    Observable<BaseJson<List<QuestionListBean>>> getQuestionList(@Field("page") String page,
                                                                 @Field("sizes") String sizes,
                                                                 @Field("keyword") String keyword,
                                                                 @Field("token") String token);

    /**
     * 关于我们
     */
    @FormUrlEncoded
    @POST("/parking/pay/common/getAboutMe")
    Observable<BaseJson<SystemInfoBean>> getAboutme(@Field("token") String token);

    /**
     * 满减左侧
     */
    @FormUrlEncoded
    @POST("/parking/app/system/info")
    Observable<BaseJson<SystemInfoBean>> sysInfo(@Field("token") String token);

    /**
     * 版本更新
     */
    @POST("/parking/app/advert/startup")
    Observable<BaseJson<List<SystemInfoBean>>> getstartup();

    /**
     * 物业缴费-费用列表
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/getList")
    Observable<BaseJson<List<PayCostPropertyBean>>> feeGetList(@Field("keyword") String keyword,
                                                               @Field("statuss") int status,
                                                               @Field("token") String token);

    /**
     * 账户明细
     */
    @FormUrlEncoded
    @POST("/parking/app/property/fee/getRecordList")
    Observable<BaseJson<List<RecordToPropertyBean>>> getRecordList(@Field("page") int page,
                                                                   @Field("limit") int limit,
                                                                   @Field("token") String token);

}
