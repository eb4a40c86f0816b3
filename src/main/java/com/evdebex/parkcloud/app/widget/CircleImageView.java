/*
 * An ImageView that, given a positive corner radius in pixels, clips its own drawing to a rounded
 * rectangle the size of the view. With radius 0, the default, it draws like a plain ImageView.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setRectAdius 给的半径（像素）裁掉四角
 */
public class CircleImageView extends ImageView {

    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            // The rectangle is rebuilt on every draw from the current size, so a resize needs no
            // extra call. path and rect are reused fields, so onDraw allocates nothing.
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // save and restore confine the clip to this image, so later drawing on the same canvas
            // is not cut.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
