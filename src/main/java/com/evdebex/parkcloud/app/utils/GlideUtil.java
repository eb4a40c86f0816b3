/*
 * Wraps Glide image loading in static helpers. Each builds a RequestOptions, starts a request into
 * the given ImageView and only prints the stack trace of any exception. The URL and resource loads
 * show ic_cache while loading, on failure and for a null model. The URL-with-type overload instead
 * rounds the corners and fixes the requested size. Three of the four loads add a 300 ms
 * cross-fade.
 */
package com.evdebex.parkcloud.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.evdebex.parkcloud.MainApp;
import com.evdebex.parkcloud.R;

public class GlideUtil {

    /**
     * When passed as the type argument of the rounded load, these values reach RoundedCorners
     * unchanged, so they act as the corner radius in pixels.
     */
    public static final int ROUND_LARGE=1;
    public static final int ROUND_MIDDLE =2;
    public static final int ROUND_SMALL=3;

    /**
     * Sets no disk-cache strategy, so Glide's default caching applies, and adds no cross-fade
     * transition.
     */
    public static void loadNodiskCache(Context context, String url, ImageView imageView){
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_cache)
                    .error(R.drawable.ic_cache)
                    .fallback(R.drawable.ic_cache);
            Glide.with(context)
                    .load(url).apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            // Glide.with rejects a destroyed Activity with an exception; such errors are only
            // logged and no image request is started.
            e.printStackTrace();
        }
    }

    public static void load(Context context, String url, ImageView imageView){
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_cache)
                    .error(R.drawable.ic_cache)
                    .fallback(R.drawable.ic_cache)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // DiskCacheStrategy.ALL caches both the source data and the transformed result, and
            // the cross-fade runs over 300 ms.
            Glide.with(context)
                    .load(url).apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(Context context, int ResourceId, ImageView imageView){
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_cache)
                    .error(R.drawable.ic_cache)
                    .fallback(R.drawable.ic_cache)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Binds the request to MainApp.getInstance(), not to the context argument.
            Glide.with(MainApp.getInstance())
                    .load(ResourceId).apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片 400*400分辨率
     * @param context
     * @param url
     * @param type
     */
    public static void load(Context context, String url, int type, ImageView imageView){
        try {
                RoundedCorners roundedCorners = new RoundedCorners(type);
                // These options carry only the transform and the size: no placeholder, error or
                // fallback image and no explicit disk strategy, and the image is requested at 400
                // by 400 pixels.
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(400, 400);
                Glide.with(context)
                        .load(url).apply(options)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
