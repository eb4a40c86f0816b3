/*
 * Static helpers for UI code: two time-based throttles, a mobile number check, opening the dialer,
 * colouring the value part of a label, and hiding or toggling the soft keyboard for a view. Each
 * throttle keeps its last time in a static field shared by every caller in the process. Both
 * fields start at 0, so the first isFastClick returns false and the first isTooFast returns true.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * 防重复点击、手机号校验、拨号、文字着色、软键盘
 */
public class Tools {

    private static final int FAST_CLICK_TIME = 800;
    private static final int TOO_FAST_TIME = 2000;
    /**
     * Shared by all callers, so a quick tap on one button also blocks a tap on a different button
     * within the 800 ms window.
     */
    private static long lastClickTime;
    private static long lastShowTime;

    /**
     * 距上次点击不足 800ms 时为 true（这次点击应丢弃）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A blocked click does not move lastClickTime. Example: clicks at 1000 and 1500 ms give
        // 500 < 800, so the second returns true; a third at 1900 is measured from 1000 (900 ms)
        // and passes.
        if (time - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 距上次返回 true 已过 2 秒时为 true；调用者只在为 true 时提示，所以同一提示 2 秒内只出一次
     */
    public static boolean isTooFast() {
        long time = System.currentTimeMillis();
        // Only a true result moves lastShowTime. After a true at 0 ms, calls at 1500 and 2100 ms
        // return false and then true.
        if (time - lastShowTime >= TOO_FAST_TIME) {
            lastShowTime = time;
            return true;
        }
        return false;
    }

    /**
     * 11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileNum(String mobile) {
        // Null or empty input returns false here, because Pattern.matches would throw on null.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // The whole string must match, 11 characters in all, so 12 digits, spaces or a +86 prefix
        // fail.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 打开拨号界面
     */
    public static void call(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("暂无联系电话");
            return;
        }
        // ACTION_DIAL only fills the number into the dialer and the user places the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 标签原色，值用 color 着色
     */
    public static SpannableString setStrColor(String label, String value, String color) {
        // Null parts become empty so the span bounds stay inside the text. Label "Fee: " (5 chars)
        // with value "5元" colours positions 5 to 7.
        String l = label == null ? "" : label;
        String v = value == null ? "" : value;
        SpannableString spannableString = new SpannableString(l + v);
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse. An
        // empty value gives a zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), l.length(), l.length() + v.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks the window whose keyboard is hidden. Flag 0 does not
            // limit the hide to implicitly shown keyboards.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput(View view) {
        // Focus is taken first so that a keyboard shown by the toggle types into this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // When the keyboard is hidden this shows it forced. When it is shown,
            // HIDE_IMPLICIT_ONLY hides only a keyboard that was opened implicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
