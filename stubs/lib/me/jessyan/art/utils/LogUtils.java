// Stand-in for the MVP framework's LogUtils (not the library's code; written from this app's calls).
package me.jessyan.art.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void debugInfo(String info) {
        Log.d("Art", String.valueOf(info));
    }
}
