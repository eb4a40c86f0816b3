/*
 * Retrofit interface for message lists, single-message lookups and read marking. The three list
 * methods share one signature of statuss, page, sizes and token and differ only in path. The two
 * id lookups pair statuss with an id, and the read calls take type and mid. Every method is
 * form-encoded and returns a cold Observable of BaseJson.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * readMsg and readallMsg send the same three fields to different paths and return raw BaseJson, so
 * callers get only the envelope status. Both single lookups reuse MsgListBean, the list item type,
 * for one record.
 */
public interface MsgService
{
    //停车信息
    @FormUrlEncoded
    @POST("/parking/app/stopInfo/getList")
    Observable<BaseJson<List<MsgListBean>>> getMsgParkList(@Field("statuss") String statuss, @Field("page") String page,@Field("sizes") String sizes,@Field("token") String token);
    //系统信息
    @FormUrlEncoded
    @POST("/parking/app/message/getList")
    Observable<BaseJson<List<MsgListBean>>> getMsgSysList(@Field("statuss") String statuss, @Field("page") String page,@Field("sizes") String sizes,@Field("token") String token);
    //商家信息
    @FormUrlEncoded
    @POST("/parking/app/consumeInfo/getList")
    Observable<BaseJson<List<MsgListBean>>> getMsgMerchantList(@Field("statuss") String statuss, @Field("page") String page, @Field("sizes") String sizes, @Field("token") String token);

    //商家信息id查询
    @FormUrlEncoded
    @POST("/parking/app/consumeInfo/getById")
    Observable<BaseJson<MsgListBean>> getMsgMerchantInfo(@Field("statuss") String statuss, @Field("id") String id,@Field("token") String token);


    //停车信息id查询
    @FormUrlEncoded
    @POST("/parking/app/stopInfo/getById")
    Observable<BaseJson<MsgListBean>> getMsgParkIndo(@Field("statuss") String statuss, @Field("id") String id,@Field("token") String token);

    //read
    @FormUrlEncoded
    @POST("/parking/app/message/read")
    Observable<BaseJson> readMsg(@Field("type") String type, @Field("mid") String mid,@Field("token") String token);

    //readall
    @FormUrlEncoded
    @POST("/parking/app/message/readAll")
    Observable<BaseJson> readallMsg(@Field("type") String type, @Field("mid") String mid,@Field("token") String token);

}
