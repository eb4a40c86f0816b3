/*
 * Writes to Logcat under one fixed tag; String.valueOf turns a null message into "null" instead of
 * failing.
 */
package com.evdebex.parkcloud.app.utils;

import android.util.Log;

/**
 * 日志输出，统一的 tag
 */
public class LogUtil {

    private static final String TAG = "parkcloud";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
