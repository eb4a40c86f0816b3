// Stand-in for the WeChat app as a sign-in host: it takes the app's SendAuth.Req (the Intent IWXAPI.sendReq starts
// towards WeChat) and answers it as WeChat does, with a SendAuth.Resp carrying an auth code, sent through the open
// SDK's message channel to the app's wxapi.WXEntryActivity.
package com.evdebex.parkcloud.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatHost {

    private WeChatHost() {
    }

    /** The user approves the sign-in asked by {@code request}: the app gets {@code code} (one code per WeChat account here). */
    public static void approveAuth(Context context, Intent request, String code) {
        if (!"com.tencent.mm".equals(request.getComponent().getPackageName())
                || request.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
            throw new IllegalArgumentException("not a WeChat sign-in request: " + request);
        }
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        resp.state = req.state;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(context, args);
    }
}
