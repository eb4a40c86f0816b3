/*
 * TextView whose letter spacing is given in pixels: the value is stored in spacing and converted
 * to em against the current text size whenever setSpacing or setText(String) runs.
 */
package com.evdebex.parkcloud.mvp.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 字间距可调的 TextView：setSpacing 给出字与字之间的像素距离，之后的 setText 都沿用
 */
public class ChangeTextViewSpace extends AppCompatTextView {

    private float spacing = 0;

    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    /**
     * Overloads setText for String arguments and recomputes the em value from the current text
     * size.
     */
    public void setText(String text) {
        super.setText(text);
        applySpacing();
    }

    private void applySpacing() {
        // Example: a spacing of 6 px at a text size of 30 px gives 0.2 em. The version check skips
        // APIs below Lollipop, where setLetterSpacing is missing, and the size check avoids
        // dividing by zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getTextSize() > 0) {
            // letterSpacing 以 em 计
            setLetterSpacing(spacing / getTextSize());
        }
    }
}
