/*
 * Money-entry filter: it builds the text as it would look after the edit and rejects the whole
 * edit by returning "" when that text breaks the format.
 */
package com.evdebex.parkcloud.app.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能是数字和一个小数点，小数点后最多两位，不以多个 0 开头
 */
public class EditInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        if (result.isEmpty()) {
            return null;
        }
        // Accepts digits with at most one point and up to two digits after it; "", ".", ".5" and
        // "12.34" pass, "12.345" and "1.2.3" fail.
        if (!result.matches("^\\d*(\\.\\d{0," + POINTER_LENGTH + "})?$")) {
            return "";
        }
        // "05" and "00" are refused, while "0" and "0.5" pass.
        if (result.length() > 1 && result.startsWith("0") && !result.startsWith("0.")) {
            return "";
        }
        return null;
    }
}
