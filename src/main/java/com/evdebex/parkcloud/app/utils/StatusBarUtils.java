/*
 * Gives the status bar a white background with dark icons on Android 6.0 and later, where light
 * status-bar icons exist; older versions are left unchanged.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：白底深色图标，与各页面自绘的白色标题栏相接
 */
public class StatusBarUtils {

    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and system-bar drawing is enabled because
            // setStatusBarColor takes effect only then.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Setting the visibility to this flag alone replaces any other system UI flags already
            // on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
