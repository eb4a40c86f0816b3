/*
 * Shows a full-width, dimmed popup holding a ChineseKeyboard loaded with single-character region
 * abbreviations, and passes each key tap on to an optional listener. The keyboard is found in
 * initViews, which then loads the keys and attaches the tap handler in that order.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.ChineseKeyboard;
import com.zyyoona7.lib.BaseCustomPopup;

/**
 * 中文键盘弹框
 */
public class ChineseKeyboardPopup extends BaseCustomPopup {
    private Context context;
    private ChineseKeyboard keyboard;

    /**
     * Forty entries: 34 characters followed by six empty strings. How the empty ones are drawn is
     * up to ChineseKeyboard.
     */
    private static final String[] KEY = {"京", "沪", "鄂", "湘", "川", "渝", "粤", "闽",
            "晋", "黑", "津", "浙", "豫", "赣", "贵", "青", "琼", "宁", "吉", "蒙",
            "冀", "苏", "皖", "桂", "云", "陕", "甘", "藏", "新", "辽", "鲁", "港",
            "澳", "台", "", "", "", "", "", "",};
    private OnPopupClickListener onPopupClickListener;

    public ChineseKeyboardPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAttributes() {
        // The content is full width with wrapped height. The background is dimmed to 0.3, and
        // outside touches act on the popup because focus-and-outside is enabled.
        setContentView(R.layout.chinese_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.TopPopAnim)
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
        keyboard.setOnClickKeyboardListener(new ChineseKeyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String key) {
                // The listener is read at tap time, so it can be set before or after the popup is
                // shown. Without one, taps are ignored.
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
