/*
 * TextSwitcher whose two child TextViews are built by makeView with the text size and colour read
 * from XML, and whose text changes scroll vertically. The constructor reads the attributes first,
 * then registers itself as the factory, then installs the upward animations through next(). Taps
 * on the visible child are passed to the onTextClick listener with that TextView.
 */
package com.evdebex.parkcloud.mvp.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 向上滚动的单行公告：setText 换成下一条（新的一条从下方滚入），next() 设定滚动动画；
 * 点击当前一条回调 onTextClick.onClick(它的 TextView)。文字颜色、字号取 XML 的 android:textColor/textSize。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private onTextClick mOnTextClick;
    private ColorStateList mTextColor;
    private float mTextSize;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Results are indexed by their place in this array: 0 is textSize and 1 is textColor.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        // This is 0 when textSize is missing, and makeView then keeps the TextView's default size.
        mTextSize = a.getDimension(0, 0);
        mTextColor = a.getColorStateList(1);
        a.recycle();
        // setFactory builds both children at once through makeView, so mTextSize and mTextColor
        // must already be read at this point.
        setFactory(this);
        next();
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (mTextSize > 0) {
            // getDimension returns pixels, so the size is applied as px to avoid scaling it a
            // second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        if (mTextColor != null) {
            tv.setTextColor(mTextColor);
        }
        // Set on both children, so whichever one is showing passes itself to the listener.
        tv.setOnClickListener(v -> {
            if (mOnTextClick != null) {
                mOnTextClick.onClick((TextView) v);
            }
        });
        return tv;
    }

    /**
     * 下一次 setText 由下往上滚动
     */
    public void next() {
        // New text enters from one own height below and ends in place, while the old text moves up
        // by its own height, each over 400 ms.
        setInAnimation(createAnim(1.0f, 0f));
        setOutAnimation(createAnim(0f, -1.0f));
    }

    private Animation createAnim(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(400);
        return anim;
    }

    public void setOnTextClick(onTextClick onTextClick) {
        this.mOnTextClick = onTextClick;
    }

    public interface onTextClick {
        void onClick(TextView tv);
    }
}
