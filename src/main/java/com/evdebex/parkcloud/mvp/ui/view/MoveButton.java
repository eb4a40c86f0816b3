/*
 * Button that can be dragged by changing its translation: onTouchEvent measures the finger's
 * movement from the down point in screen coordinates, turns into a drag once the movement passes
 * the touch slop, moves the button within the parent through moveTo, and on release slides it
 * horizontally to the nearer side through stickToSide. A gesture that never becomes a drag goes to
 * the superclass, so clicks still work. Only translation changes, never left or top, and the
 * bounds calculations depend on that.
 */
package com.evdebex.parkcloud.mvp.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮：按住拖动时跟着手指移动（不出父布局），松手后靠到较近的左边或右边；
 * 没拖动时是普通点击，交给 OnClickListener。
 */
public class MoveButton extends AppCompatButton {

    /**
     * Screen coordinates at the down event; raw values are used because the view itself moves
     * under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The translation at the down event; each move adds the whole movement so far to it, so small
     * steps do not build up error.
     */
    private float startTranslationX;
    private float startTranslationY;
    private boolean isDrag;
    private int touchSlop;

    public MoveButton(Context context) {
        this(context, null);
    }

    public MoveButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // System distance in px that a finger must move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                isDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a slop of 16, a move of dx 10 and dy 13 is about 16.4 and starts
                // the drag.
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                    // Clears the pressed look and stops the parent, such as a scrolling container,
                    // from taking over the gesture.
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isDrag) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                    // Moves during a drag are not passed to super, so press and long-press
                    // handling never see them.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    stickToSide();
                    isDrag = false;
                    setPressed(false);
                    // Returning true keeps the release of a drag from becoming a click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDrag) {
                    // A cancelled drag also snaps to a side, then still reaches super, which
                    // clears the pressed state.
                    stickToSide();
                    isDrag = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 限制在父布局内
     */
    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            // The bounds are in translation units: -left puts the left edge at the parent's 0, and
            // width minus right puts the right edge at the parent's width. Example: in a parent
            // 1080 wide, a button spanning 900 to 1000 may move between -900 and 80. Parent
            // padding is not considered.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            tx = Math.max(minX, Math.min(maxX, tx));
            ty = Math.max(minY, Math.min(maxY, ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private void stickToSide() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Example: left 900, width 100 and translation -600 put the center at 350, which is below
        // 540, so the button goes to -900, the left edge. Only X is animated, and Y keeps its
        // dragged value.
        float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
        float targetX = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
        animate().translationX(targetX).setDuration(200).start();
    }
}
