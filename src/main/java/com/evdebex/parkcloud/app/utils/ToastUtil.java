/*
 * Shows a short Toast with the application Context from any thread. On the main thread it shows
 * directly; on any other thread it is posted to a Handler bound to the main Looper, since a Toast
 * needs a Looper thread.
 */
package com.evdebex.parkcloud.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evdebex.parkcloud.MainApp;

/**
 * 用应用的 Context 显示短提示；从其它线程调用时转到主线程显示
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(MainApp.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
