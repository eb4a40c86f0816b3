/*
 * Receives results the WeChat Open SDK delivers to the app and turns them into tagged EventBus
 * posts. The SDK handle built in onCreate parses each incoming intent, including ones arriving
 * through onNewIntent, and calls back onResp. A successful login response forwards its auth code
 * under the "wxlogin" tag. Every response is then passed to WechatPayUtils.wxpayResult, whose
 * success, fail or cancel callback notifies listeners and closes the activity.
 */
package com.evdebex.parkcloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public static String currentOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent reads the SDK payload from the intent and dispatches it to onReq or onResp
        // on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one that first started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(final BaseResp resp) {
        LogUtil.d("code===>" + 1);
        // An errCode of 0 marks a successful response in the SDK, so only then is a login code
        // read.
        if (resp.errCode == 0) {
            LogUtil.d("code===>" + 2);
            try {
                if (resp instanceof SendAuth.Resp) {
                    final String code = ((SendAuth.Resp) resp).code;
                    LogUtil.d("code===> received");

                    // Appending an empty string turns a null code into the text "null" instead of
                    // posting null.
                    EventBus.getDefault().post(code + "", "wxlogin");

                } else {
                    LogUtil.d("code===>" + " meiyou");
                }
            } catch (Exception e) {
            }
        }


        // Runs for every response, including login responses already handled above.
        WechatPayUtils.wxpayResult(resp, new OnPayResultListener() {
            @Override
            public void success() {
                //支付成功
                LogUtils.e("success");
                // One post per tag, so subscribers on the wallet, recharge, parkfee and
                // parkfeepayresult tags each hear of the success.
                EventBus.getDefault().post("recharge", "wallet");

                EventBus.getDefault().post("recharge_success", "recharge");

                EventBus.getDefault().post("parkpay", "parkfee");
                EventBus.getDefault().post("parkpay", "parkfeepayresult");
                finish();

            }

            @Override
            public void fail(String resultInfo) {
                //支付失败

                LogUtils.e(resultInfo);

                // A failure notifies only the recharge and parkfeepayresult tags.
                EventBus.getDefault().post("recharge_fail", "recharge");

                EventBus.getDefault().post("parkpay_fail", "parkfeepayresult");
                finish();
            }

            @Override
            public void cancel() {
                //支付取消

                LogUtils.e("cancel");
                // A cancel posts no event and only closes the activity.
                finish();
            }
        });


    }


}
