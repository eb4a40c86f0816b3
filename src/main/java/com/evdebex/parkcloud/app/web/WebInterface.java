/*
 * Bridge object whose @JavascriptInterface methods page scripts in WebActivity can call.
 * finishActivity closes the hosting activity, and showTost returns at once on null or "undefined".
 */
package com.evdebex.parkcloud.app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WebInterface {
    private Activity context;

    public WebInterface(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showTost(String tid){
        if(tid==null||tid.equals("undefined")){
            return;
        }
    }

    @JavascriptInterface
    public void finishActivity(){
        context.finish();
    }
}
