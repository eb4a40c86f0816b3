/*
 * Shows a dimmed, full-width numeric keypad popup with an exit icon that dismisses it. Each key
 * tap's position and key are passed to an optional listener. The views are looked up in initViews
 * before the keys are loaded and the handlers attached.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.Keyboard;
import com.zyyoona7.lib.BaseCustomPopup;

/**
 * 数字键盘弹框
 */
public class KeyboardPopup extends BaseCustomPopup {
    private Context context;
    private ImageView ivExit;
    private Keyboard keyboard;


    /**
     * Twelve entries: 1–9, an empty key, 0, and another empty key, in the order the keyboard
     * receives them.
     */
    private static final String[] KEY = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "",};
    private OnPopupClickListener onPopupClickListener;

    public KeyboardPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.numpsw_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f);
    }

    @Override
    protected void initViews(View view) {
        keyboard = getView(R.id.keyboard);
        ivExit = getView(R.id.iv_exit);
        setSubView();
        initEvent();
    }

    private void setSubView() {
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        // Dismisses the popup without notifying the listener.
        ivExit.setOnClickListener(v -> {
            dismiss();
        });
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String key) {
                // The listener is checked on every tap, so taps before setOnPopupClickListener are
                // dropped.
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
