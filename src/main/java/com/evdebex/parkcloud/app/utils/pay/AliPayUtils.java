/*
 * Runs an Alipay payment off the main thread and returns the SDK's result map through the caller's
 * Handler as a message with what = SDK_PAY_FLAG. The caller passes that Message to alipayResult,
 * which turns the map into exactly one success or fail callback on the listener.
 */
package com.evdebex.parkcloud.app.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：alipay 在子线程调起支付，结果以 what 1 发给调用者的 Handler；
 * 调用者在 handleMessage 里用 alipayResult 转成 success()/fail(String)，与 WechatPayUtils 对应。
 */
public class AliPayUtils {

    public static final int SDK_PAY_FLAG = 1;

    public static void alipay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the user finishes or leaves the payment screen, so it
                // runs on this new thread rather than the caller's.
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // obtainMessage binds the message to this handler, so the result is handled on the
                // handler's own thread, not the worker thread.
                Message msg = handler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * resultStatus 为 "9000" 是支付成功，其它都交给 fail，带上 memo（没有 memo 时为状态码）
     */
    @SuppressWarnings("unchecked")
    public static void alipayResult(Message msg, OnPayResultListener listener) {
        Map<String, String> result = (Map<String, String>) msg.obj;
        // A null obj or a missing resultStatus falls to fail. With no memo, the status itself,
        // possibly null, is the text passed on.
        String resultStatus = result == null ? null : result.get("resultStatus");
        if (TextUtils.equals(resultStatus, "9000")) {
            listener.success();
        } else {
            String memo = result == null ? null : result.get("memo");
            listener.fail(TextUtils.isEmpty(memo) ? resultStatus : memo);
        }
    }
}
