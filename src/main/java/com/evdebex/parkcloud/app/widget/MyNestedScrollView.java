/*
 * A NestedScrollView that passes each scroll position change to one optional listener, after the
 * base class has handled it.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 把滚动位置变化告诉监听者的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * Holds a single listener. A later set replaces it, and null stops the callbacks.
     */
    private OnObservableScrollViewScrollChanged mOnObservableScrollViewScrollChanged;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewScrollChanged != null) {
            // The arguments are the new and old horizontal (l) and vertical (t) offsets in pixels.
            // t - oldt is the vertical step, for example 120 - 80 = 40 when moving down.
            mOnObservableScrollViewScrollChanged.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged listener) {
        this.mOnObservableScrollViewScrollChanged = listener;
    }

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }
}
