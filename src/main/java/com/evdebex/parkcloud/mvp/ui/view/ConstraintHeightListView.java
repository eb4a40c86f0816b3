/*
 * ListView that measures its height from its rows but caps it at half the screen height, or at the
 * parent's limit when that is smaller.
 */
package com.evdebex.parkcloud.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容、但不超过屏幕高度一半的 ListView，超出时在自身内滚动
 */
public class ConstraintHeightListView extends ListView {

    public ConstraintHeightListView(Context context) {
        super(context);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1920 px screen gives a cap of 960, and a parent limit of 600 lowers it to
        // 600. An UNSPECIFIED spec, as inside a ScrollView, ignores the parent's size and keeps
        // 960.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != MeasureSpec.UNSPECIFIED && size < maxHeight) {
            maxHeight = size;
        }
        // AT_MOST lets the list take only the height its rows need up to the cap, even when the
        // parent's spec was EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
