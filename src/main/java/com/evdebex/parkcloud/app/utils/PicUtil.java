/*
 * Compresses images for upload and shows a list of image URLs full screen. zipImage calls
 * BitMapUtil.compress on the calling thread, writes into the app cache under zipPic and falls back
 * to the original file when compression fails. seeBigImage builds a full-screen Dialog holding a
 * ViewPager whose pages load through GlideUtil.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdebex.parkcloud.MainApp;

import java.io.File;
import java.util.List;

/**
 * 上传前压缩图片；全屏查看大图
 */
public class PicUtil {

    /**
     * Added to the file name so that two calls within the same millisecond still produce different
     * names.
     */
    private static int zipCount;

    /**
     * 同步压缩（最长边约 1080，单张不超过约 300KB），每次得到缓存目录里一个新文件；
     * 图片读不出时返回原文件。path 可带 "file://" 前缀。
     */
    public static File zipImage(String path) {
        String realPath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        String dirPath = MainApp.getInstance().getCacheDir().getAbsolutePath() + "/zipPic/";
        String fileName = "zip_" + System.currentTimeMillis() + "_" + (zipCount++) + ".jpg";
        File file = BitMapUtil.compress(realPath, dirPath, fileName, 300 * 1024, 1080, 1080);
        // On failure the uncompressed original is returned, so the result is never null even when
        // it exceeds the size limit.
        return file == null ? new File(realPath) : file;
    }

    /**
     * 全屏左右滑动查看，从 position 开始，点图片关闭
     */
    public static void seeBigImage(Activity activity, final List<String> urls, int position) {
        // A null or empty list returns without opening a dialog.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.load(activity, urls.get(pos), imageView);
                // Tapping any page closes the whole dialog, not just that page.
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                // Pages are removed as the pager drops them, so only the pages near the current
                // one stay attached.
                container.removeView((View) object);
            }
        });
        // Clamps the start page; for example, position 7 with 3 URLs opens page 2, and -1 opens
        // page 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)));
        dialog.setContentView(viewPager);
        dialog.show();
    }
}
