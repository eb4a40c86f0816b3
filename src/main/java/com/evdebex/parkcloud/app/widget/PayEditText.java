/*
 * A six-box PIN display fed by an outside key source. add appends to a StringBuilder and writes
 * the box at the new last index; remove clears that box and drops the last character. When each
 * add carries one character, the builder length equals the number of filled boxes. pswSee decides
 * whether a box shows its character or a dot, and setPswSee redraws all boxes from the builder.
 * Reaching six characters fires onInputFinished with the whole string, and a tap on any box fires
 * only onStartClick.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位支付密码框：一行六个格子，输入由外部键盘 add/remove。默认每格显示 "●"，setPswSee(true) 显示数字。
 * 输满六位时回调 onInputFinished；点任一格回调 onStartClick（调用者据此弹出键盘）。
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;
    private static final String DOT = "●";

    private TextView[] boxes = new TextView[LENGTH];
    /**
     * Holds the entered characters. With one character per add, its length is the index of the
     * next empty box.
     */
    private StringBuilder mPassword = new StringBuilder();
    private boolean pswSee = false;

    private OnInputFinishedListener onInputFinishedListener;
    private OnStartClickListener onStartClickListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border width is the density as an int, at least 1 px.
            border.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
            tv.setBackground(border);
            tv.setOnClickListener(v -> {
                if (onStartClickListener != null) {
                    onStartClickListener.onStartClick();
                }
            });
            // Width 0 with weight 1 splits the row into six equal boxes, each 48 dp high.
            LayoutParams params = new LayoutParams(0, (int) (48 * density), 1);
            if (i > 0) {
                // Each box after the first is shifted left by one border width, so neighbouring
                // strokes overlap into one line instead of a double one.
                params.leftMargin = (int) (-Math.max(1, density));
            }
            addView(tv, params);
            boxes[i] = tv;
        }
    }

    /**
     * 满六位后不再接收
     */
    public void add(String value) {
        // A full row, null or an empty value is ignored, so presses after the sixth character and
        // blank keys do nothing.
        if (mPassword.length() >= LENGTH || value == null || value.length() == 0) {
            return;
        }
        mPassword.append(value);
        int index = mPassword.length() - 1;
        // With "12" entered, add("3") makes the length 3 and writes box 2.
        boxes[index].setText(pswSee ? value : DOT);
        if (mPassword.length() == LENGTH && onInputFinishedListener != null) {
            // The callback fires when the length becomes six. A remove followed by an add fires it
            // again.
            onInputFinishedListener.onInputFinished(mPassword.toString());
        }
    }

    public void remove() {
        if (mPassword.length() > 0) {
            // The box is cleared before the delete because its index comes from the current
            // length. On an empty field nothing happens.
            boxes[mPassword.length() - 1].setText("");
            mPassword.deleteCharAt(mPassword.length() - 1);
        }
    }

    public String getText() {
        // Returns the plain characters whatever pswSee is.
        return mPassword.toString();
    }

    /**
     * 只改变显示方式，不改密码
     */
    public void setPswSee(boolean see) {
        this.pswSee = see;
        for (int i = 0; i < LENGTH; i++) {
            if (i < mPassword.length()) {
                boxes[i].setText(see ? String.valueOf(mPassword.charAt(i)) : DOT);
            } else {
                // Boxes past the entered length are blanked.
                boxes[i].setText("");
            }
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
        this.onInputFinishedListener = onInputFinishedListener;
    }

    public void setOnStartClickListener(OnStartClickListener onStartClickListener) {
        this.onStartClickListener = onStartClickListener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String psw);
    }

    public interface OnStartClickListener {
        void onStartClick();
    }
}
