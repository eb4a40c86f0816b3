/*
 * Builds an OkGo POST request for a server path. It reads the same parkcloud.domain property as
 * MainApp, so uploads and Retrofit calls share one host. The caller adds a callback and executes
 * the request.
 */
package com.evdebex.parkcloud.app.utils;

import com.evdebex.parkcloud.mvp.model.api.Api;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

/**
 * OkGo 上传：path 接在服务器地址后（系统属性 parkcloud.domain，默认 Api.APP_DOMAIN），
 * 调用者对返回的请求 execute(StringCallback)。
 */
public class HttpUtil {

    public static PostRequest<String> doRequest(String path, HttpParams params) {
        String domain = System.getProperty("parkcloud.domain", Api.APP_DOMAIN);
        // A trailing slash is stripped so that a path starting with "/" does not give a double
        // slash; for example, "domain/" plus "/upload" becomes "domain/upload".
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        String url = domain + path;
        PostRequest<String> request = OkGo.<String>post(url);
        request.params(params);
        return request;
    }
}
