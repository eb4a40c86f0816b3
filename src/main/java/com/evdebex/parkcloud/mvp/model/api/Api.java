/*
 * Shared string constants, implicitly public, static and final as interface fields: response
 * status codes, a web host, an upload path and a payment page address.
 */
package com.evdebex.parkcloud.mvp.model.api;

public interface Api
{
    String RequestSuccess="SUCCESS";
    String RequestError="ERROR";
    String TOKENERROR="TOKEN_ERROR";
    String PASSWORD_ERROR="NOT_PASSWORD_ERROR";
    String NOTLOGIN="NOT_LOGIN";
    String APP_DOMAIN="https://www.app.example";
    String upload = "/zhenyexuan/wx/upload/tengxun/image";
    String OTHERPAY = "http://wx.scrcu.com.cn/payweb/cashierDeskController/cashierDesk.xdo";


}
