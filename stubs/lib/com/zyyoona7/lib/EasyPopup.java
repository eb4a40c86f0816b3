// Stand-in for EasyPopup 1.0.x (com.zyyoona7.lib.EasyPopup) (not the library's code; written from this app's calls)
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through chained setters. The constructor only keeps the context;
 * createPopup runs initAttributes (where subclasses call the setters), builds the window with the
 * inflated layout and then runs initViews, so getView works from initViews on. While shown, the
 * dim view (or else the activity) is covered with the dim colour at the dim value; dismissing
 * removes the cover and calls onDismiss.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    /** Vertical gravity of showAtAnchorView: the popup sits above the anchor. */
    private static final int VERTICAL_ABOVE = 1;

    private final Context mPopupContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private boolean mDimEnable;
    private boolean mFocusAndOutside;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    private ViewGroup mDimmed;

    public EasyPopup(Context context) {
        mPopupContext = context;
    }

    protected void initAttributes() {
    }

    protected void initViews(View view) {
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mDimEnable = enable;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return this;
    }

    public EasyPopup createPopup() {
        initAttributes();
        mContentView = LayoutInflater.from(mPopupContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutside) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(this);
        initViews(mContentView);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    /**
     * Shows the popup next to the anchor: above it for vertGravity 1, else below it; centred on
     * it for horizGravity 0, else from its left edge; then moved by x and y.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        int width = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth() : mWidth;
        int height = mHeight;
        if (width < 0 || height < 0) {
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (width < 0) {
                width = mContentView.getMeasuredWidth();
            }
            if (height < 0) {
                height = mContentView.getMeasuredHeight();
            }
        }
        int xOff = horizGravity == 0 ? (anchor.getWidth() - width) / 2 : 0;
        int yOff = vertGravity == VERTICAL_ABOVE ? -(anchor.getHeight() + height) : 0;
        applyDim();
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        clearDim();
    }

    private void applyDim() {
        if (!mDimEnable) {
            return;
        }
        ViewGroup target = mDimView;
        if (target == null && mPopupContext instanceof Activity) {
            target = (ViewGroup) ((Activity) mPopupContext).getWindow().getDecorView().getRootView();
        }
        if (target == null) {
            return;
        }
        ColorDrawable cover = new ColorDrawable(mDimColor);
        cover.setBounds(0, 0, target.getWidth(), target.getHeight());
        cover.setAlpha((int) (255 * mDimValue));
        target.getOverlay().clear();
        target.getOverlay().add(cover);
        mDimmed = target;
    }

    private void clearDim() {
        if (mDimmed != null) {
            mDimmed.getOverlay().clear();
            mDimmed = null;
        }
    }
}
