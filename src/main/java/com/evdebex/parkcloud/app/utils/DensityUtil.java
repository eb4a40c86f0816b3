/*
 * Reads screen size and density from the resources' DisplayMetrics, and formats money strings to
 * two decimals.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 屏幕尺寸、dp 换算和金额格式
 */
public class DensityUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 元，保留两位小数："1.5" → "1.50"；不是数字时原样返回
     */
    public static String toYuan(String money) {
        try {
            return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            // Null, empty or non-numeric input is returned unchanged instead of throwing.
            return money;
        }
    }
}
