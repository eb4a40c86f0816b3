// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout) (not the library's code; written from this app's calls)
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A layout around one content view. Pulling the content down past its top calls the refresh
 * listener; pulling it up past its end, or scrolling its list to the end, calls the load-more
 * listener when load-more is enabled. A small spinner shows until finishRefresh /
 * finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFooter = new ProgressBar(context);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinners go on top of the content.
        mHeader.bringToFront();
        mFooter.bringToFront();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }

    /**
     * Content scrolled to its end (from somewhere below its top) asks for the next page.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                autoLoadmore();
            }
        }
    };

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * The list or scroll view inside the content that is in view (in a ViewPager, the one of the
     * page shown), else the content itself.
     */
    private View scrollTarget() {
        View content = getContent();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE
                        || (group instanceof ViewPager && child.getLeft() != group.getScrollX())) {
                    continue;
                }
                View found = findScrollable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View target = scrollTarget();
        return mEnableRefresh && mRefreshListener != null && !mRefreshing && !mLoading
                && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = scrollTarget();
        return mEnableLoadmore && mLoadmoreListener != null && !mRefreshing && !mLoading
                && target != null && !target.canScrollVertically(1);
    }

    /**
     * Whether a move of dy from the touch-down point starts a pull.
     */
    private boolean startsPull(float dy) {
        return (dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && startsPull(dy)) {
                    mDragging = true;
                }
                if (mDragging && content != null) {
                    // Only the content moves, by half the finger's travel, with no header
                    // following it; in the library the header view slides into sight along with
                    // the pulled content.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && content != null) {
                    float moved = content.getTranslationY();
                    // The content jumps back at once on release, while the library animates it
                    // back, or to the header's height when a refresh starts.
                    content.setTranslationY(0);
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (moved >= mTrigger) {
                            autoRefresh();
                        } else if (moved <= -mTrigger) {
                            autoLoadmore();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Starts a refresh as a pull would: shows the spinner and calls the refresh listener.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        // The listener is called at once with only a small spinner shown, whereas the library
        // first animates the header open.
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more as reaching the end would, when load-more is enabled.
     */
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mLoading || mRefreshing || mLoadmoreListener == null) {
            return false;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        // The spinner is hidden at once, whereas the library's finishRefresh shows the finished
        // header briefly and then animates it closed.
        mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        mFooter.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }
}
