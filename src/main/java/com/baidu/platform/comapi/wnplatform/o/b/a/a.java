/*
 * Reads the display metrics of a Context into cached fields: pixel width and height, density, x
 * and y dpi, a computed dpi and that dpi divided by 240. The getters for width, height and density
 * fill the cache on first use by calling a(Context) with the Context returned from a_2.a(); one
 * call sets all the fields at once.
 */
package com.baidu.platform.comapi.wnplatform.o.b.a;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.baidu.platform.comapi.wnplatform.o.b.a_2;

public class a {
    private double g;
    private int a = -1;
    private int b = -1;
    private float c = -1.0f;
    private int d = -1;
    private int e = -1;
    private int f = -1;

    public a() {
        this.g = -1.0d;
    }

    /**
     * -1 in each field means not yet measured; this method overwrites all of them together, so
     * calling it again refreshes the whole cache.
     */
    public void a(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        this.a = dm.widthPixels;
        this.b = dm.heightPixels;
        this.c = dm.density;
        this.d = (int) dm.xdpi;
        this.e = (int) dm.ydpi;
        if (Build.VERSION.SDK_INT > 3) {
            double screenPixLen = Math.sqrt((double) ((dm.heightPixels * dm.heightPixels) + (dm.widthPixels * dm.widthPixels)));
            double width = (double) (dm.widthPixels / dm.xdpi);
            double height = (double) (dm.heightPixels / dm.ydpi);
            double screenLen = Math.sqrt((width * width) + (height * height));
            // Dpi is the diagonal in pixels divided by the diagonal in inches. With xdpi and ydpi
            // both 400 the result is about 400 and is kept; a result below 240, such as 200, is
            // replaced by densityDpi.
            this.f = (int) Math.ceil(screenPixLen / screenLen);
            if (this.f < 240) {
                this.f = dm.densityDpi;
            }
        } else {
            this.f = 160;
        }
        // A zero result from densityDpi falls back to 160, so g is never computed from 0.
        if (this.f == 0) {
            this.f = 160;
        }
        // Ratio of the computed dpi to 240; for example f = 480 gives g = 2.0.
        this.g = ((double) this.f) / 240.0d;
    }

    /**
     * Measures lazily, only while width still holds the -1 sentinel.
     */
    public int a() {
        if (this.a == -1) {
            a(a_2.a());
        }
        return this.a;
    }

    public int b() {
        if (this.b == -1) {
            a(a_2.a());
        }
        return this.b;
    }

    public float c() {
        if (this.c == -1.0f) {
            a(a_2.a());
        }
        return this.c;
    }
}
