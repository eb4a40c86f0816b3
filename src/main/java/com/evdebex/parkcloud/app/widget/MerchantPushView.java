/*
 * Builds one merchant tile in code: a square rounded image loaded by GlideUtil from imageUrl,
 * above a single centred line with the name. Only a tap on the image reaches the listener. The
 * listener is read at tap time, so it can be set after construction, and the view it receives is
 * the image view.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.app.utils.GlideUtil;

/**
 * 商家推荐项：上面一张方形圆角图，下面一行名称；点图片回调 onNumClick
 */
public class MerchantPushView extends LinearLayout {

    private onNumKeyOnclick onNumKeyOnclick;

    public MerchantPushView(Context context, String imageUrl, String name) {
        super(context);
        setOrientation(VERTICAL);

        CircleImageView imageView = new CircleImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes the image as tall as it is wide.
                // A MATCH_PARENT width with a WRAP_CONTENT height therefore still gives a square.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // The radius of 14 is in raw pixels, not dp, so the rounding looks smaller on denser
        // screens.
        imageView.setRectAdius(14f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.load(context, imageUrl, imageView);
        imageView.setOnClickListener(v -> {
            if (onNumKeyOnclick != null) {
                onNumKeyOnclick.onNumClick(v);
            }
        });
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels too. The same 14 px right margin on the image and the name keeps
        // the name centred under the image.
        imageParams.rightMargin = 14;
        addView(imageView, imageParams);

        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A single line with an end ellipsis keeps long names from making the tile taller.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = 8;
        textParams.rightMargin = 14;
        addView(textView, textParams);
    }

    public void setOnNumKeyOnclick(onNumKeyOnclick onNumKeyOnclick) {
        this.onNumKeyOnclick = onNumKeyOnclick;
    }

    public interface onNumKeyOnclick {
        void onNumClick(View value);
    }
}
