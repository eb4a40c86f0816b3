/*
 * Subclass of MoveButton that adds no behaviour: each constructor passes straight to the matching
 * MoveButton constructor, so dragging, clamping and snapping to a side all come from MoveButton.
 */
package com.evdebex.parkcloud.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商家页的"买单"悬浮按钮，与 MoveButton 是同一个可拖动按钮
 */
public class MoveBuyOrderButton extends MoveButton {

    public MoveBuyOrderButton(Context context) {
        super(context);
    }

    public MoveBuyOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveBuyOrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
