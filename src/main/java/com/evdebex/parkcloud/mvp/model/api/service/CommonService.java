/*
 * Retrofit interface for verification-code and registration-text endpoints. Each method posts a
 * form-encoded body whose keys come from its @Field annotations and returns a cold RxJava
 * Observable of the BaseJson envelope.
 */
package com.evdebex.parkcloud.mvp.model.api.service;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.RegisterProtocalBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The paths begin with a slash, so Retrofit resolves them from the root of the base URL's host and
 * drops any path the base URL carries.
 */
public interface CommonService
{
    //获取验证信息
    @FormUrlEncoded
    @POST("/parking/common/sendMessageCode")
    Observable<BaseJson<Object>> sendMessageCode_old(@Field("phone") String phone, @Field("type") String type);

    //获取验证信息
    @FormUrlEncoded
    @POST("/parking/pay/common/sendMessageCode")
    Observable<BaseJson<Object>> sendMessageCode(@Field("phone") String phone, @Field("type") String type);

    //校验验证码
    @FormUrlEncoded
    @POST("/parking/pay/common/checkCode")
    Observable<BaseJson<Object>> checkMessageCode(@Field("phone") String phone, @Field("codes") String code, @Field("type") String type);

    //获取注册协议
    @FormUrlEncoded
    @POST("/parking/app/login/getRegisterLog")
    Observable<BaseJson<RegisterProtocalBean>> getRegisterLog(@Field("") String s);
}
