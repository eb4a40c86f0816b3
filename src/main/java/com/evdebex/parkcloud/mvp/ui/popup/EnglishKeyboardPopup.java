/*
 * Popup that hosts an EnglishKeyboard: when its views are set up it loads KEY into the keyboard,
 * and it passes every key tap (index and label) on to the listener given through
 * setOnPopupClickListener. It fills the width at wrap-content height, dims what lies behind it,
 * and closes on a touch outside it.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.EnglishKeyboard;
import com.zyyoona7.lib.BaseCustomPopup;

/**
 * 字母键盘弹框
 */
public class EnglishKeyboardPopup extends BaseCustomPopup {
    private Context context;
    private EnglishKeyboard keyboard;

    /**
     * 30 entries: 24 plate letters (no I or O) at 0–23, "123" at 24 (AddNewcarActivity switches to
     * the number keyboard on it), the plate suffixes "学" and "警" at 25–26, two hidden slots and
     * the delete key at 29.
     */
    private static final String[] KEY = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
            "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "123", "学", "警", "", "", "",};
    /**
     * Read when a key is tapped, so it can be set before or after the popup is shown.
     */
    private OnPopupClickListener onPopupClickListener;

    public EnglishKeyboardPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAttributes() {
        // Full width and wrap-content height; the dim is 0.3, and focus-and-outside lets a touch
        // outside the popup dismiss it.
        setContentView(R.layout.english_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f);
    }

    @Override
    protected void initViews(View view) {
        keyboard = getView(R.id.keyboard);
        setSubView();
        initEvent();
    }

    private void setSubView() {
        // Key indexes follow KEY, so the position a listener receives is an index into that array.
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        keyboard.setOnClickKeyboardListener(new EnglishKeyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String key) {
                // Taps made while no listener is set are dropped.
                if (onPopupClickListener != null) {
                    onPopupClickListener.onPopupClick(position, key);
                }
            }
        });
    }

    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    public interface OnPopupClickListener {
        void onPopupClick(int position, String str);
    }
}
