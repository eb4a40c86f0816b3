/*
 * Turns any Throwable from a network request into a user-facing toast. Known exception types each
 * get a fixed message. HTTP errors are mapped by status code, and every other error gets the
 * general check-your-network message.
 */
package com.evdebex.parkcloud.app;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.evdebex.parkcloud.app.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        // Logs the raw message under the "Catch-Error" tag before it is replaced by a friendlier
        // text.
        Timber.tag("Catch-Error").w(t.getMessage());
        // Default message for any Throwable that matches none of the checks below.
        String msg = "请检查网络是否正常";
        // Only the first matching type sets the message, so each error yields exactly one toast.
        if(t instanceof UnknownHostException)
            msg = "网络不可用";
        else if(t instanceof SocketTimeoutException)
            msg = "请求网络超时";
        else if(t instanceof HttpException)
            msg = convertStatusCode(context, (HttpException) t);
        else if(t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException
                || t instanceof JsonIOException)
            msg = "数据解析错误";

        ToastUtil.show(msg);
    }

    /**
     * Maps 500, 401, 404, 403, 307 and 400 to fixed texts. For example, 401 gives the
     * login-expired text, while 502 falls through to the response's own HTTP message.
     */
    private String convertStatusCode(Context context, HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 401) {
            msg = "登录过期";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else if (httpException.code() == 400) {
            msg = "请将参数填写完整";
        } else {
            msg = httpException.message();
        }
        return msg;
    }

}
