/*
 * Adds nothing to Keyboard but its own type, so layouts can name it. Its keys, the delete cell at
 * position 11 and the listener behave exactly as in Keyboard.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 车牌输入的数字键盘，与 Keyboard 是同一个键盘（位置 9 放 "英" 由 NumberKeyboardPopup 给出），
 * NumberKeyboard.OnClickKeyboardListener 即 Keyboard.OnClickKeyboardListener。
 */
public class NumberKeyboard extends Keyboard {

    public NumberKeyboard(Context context) {
        super(context);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
