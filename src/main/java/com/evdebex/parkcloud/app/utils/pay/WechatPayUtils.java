/*
 * Starts a WeChat payment from a server-supplied AppWeixinBean and later routes the returned
 * BaseResp to an OnPayResultListener. wxPay and wxPayCopy each build an IWXAPI, stop with a toast
 * when WeChat is not installed, and hand a PayReq to doWxpay. wxPayCopy also keeps a Handler in
 * static state. The payment result arrives separately and must be passed to wxpayResult. That
 * method calls the listener and, when a Handler is stored, also posts a message to it.
 */
package com.evdebex.parkcloud.app.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayUtils {

    /**
     * This is static; wxPayCopy sets it, and wxPay or a delivered result clears it, so a result
     * reaches only the handler given for the latest payment, and the handler is not kept after.
     */
    private static Handler mHandler;

    /**
     * 微信支付
     */
    public static void wxPay(AppWeixinBean payinfo, final Activity activity) {
        // This clears any Handler left by an earlier wxPayCopy, so the result of this payment
        // posts no message.
        mHandler = null;
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtil.show("没有安装微信");
            return;
        }
        // doWxpay returns false both when sendReq rejects the request and when building it throws,
        // so both cases show the same toast.
        if (!doWxpay(api, payinfo))
            ToastUtil.show("异常，拉取支付失败");
    }

    public static void wxPayCopy(AppWeixinBean payinfo, Handler handler, final Activity activity) {
        mHandler = handler;
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtil.show("没有安装微信");
            return;
        }
        if (!doWxpay(api, payinfo))
            ToastUtil.show("异常，拉取支付失败");
    }

    /**
     * OK is reported as success, USER_CANCEL as cancel, and any other code as a failure.
     */
    public static void wxpayResult(BaseResp resp, OnPayResultListener listener) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.success();
            if (mHandler != null) {
                // On success the stored Handler gets a message whose what is 2, a failure sends 3,
                // and a cancel sends no message.
                Message msg_copy = mHandler.obtainMessage();
                msg_copy.what = 2;
                mHandler.sendMessage(msg_copy);
            }
        } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.fail(resp.errStr);
            if (mHandler != null) {
                Message msg_copy = mHandler.obtainMessage();
                msg_copy.what = 3;
                mHandler.sendMessage(msg_copy);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.cancel();
        }
        mHandler = null;
    }

    /**
     * This copies each signed field of the bean into a PayReq and sends it. Any exception while
     * copying or sending is logged and becomes false.
     */
    private static boolean doWxpay(IWXAPI api, AppWeixinBean entity) {
        boolean result = false;
        try {
            PayReq request = new PayReq();
            request.appId = entity.getAppid();
            request.partnerId = entity.getPartnerid();
            request.prepayId = entity.getPrepayid();
            request.packageValue = entity.getPackageX();
            request.nonceStr = entity.getNoncestr();
            request.timeStamp = entity.getTimestamp();
            request.sign = entity.getSign();
            result = api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
