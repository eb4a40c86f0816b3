/*
 * Shows a dimmed, full-width popup holding a NumberKeyboard with digits and a "英" key, and passes
 * each key tap's position and key to an optional listener. The keyboard is looked up in initViews
 * before its keys are loaded and its tap handler attached.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.NumberKeyboard;
import com.zyyoona7.lib.BaseCustomPopup;

/**
 * 数字，字母键盘弹框
 */
public class NumberKeyboardPopup extends BaseCustomPopup {
    private Context context;
    private NumberKeyboard keyboard;


    /**
     * Twelve entries: 1–9, then "英", then 0, then an empty key. "英" is delivered to the listener
     * like any other key.
     */
    private static final String[] KEY = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "英", "0", "",};
    private OnPopupClickListener onPopupClickListener;

    public NumberKeyboardPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.number_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.TopPopAnim)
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
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        keyboard.setOnClickKeyboardListener(new NumberKeyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String key) {
                // Taps arriving while no listener is set are ignored.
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
