/*
 * Starts the given Activity class from the caller's Activity with an explicit Intent and copies in
 * the Bundle's extras when one is given; a null Bundle starts it with no extras.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 用显式 Intent 打开页面，附带 Bundle
 */
public class GotoGeneralActivity {

    public static void gotoActovity(Class<?> target, Bundle bundle, Activity activity) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
