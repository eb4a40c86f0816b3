/*
 * Opens the ShareSDK one-key share panel for a link, optionally fixed to one platform, and reports
 * the outcome with toasts. showShare fills an OnekeyShare with the title, a fixed body text, a
 * bundled bitmap, an optional remote image and the link, then attaches a listener. Each listener
 * callback posts its toast through runOnUiThread, so no toast appears when context is not an
 * Activity.
 */
package com.evdebex.parkcloud.app.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.ToastUtil;

import java.util.HashMap;

//分享
public class ShareUtil {
    /**
     * A public download link for callers; showShare shares its url argument instead.
     */
    public static final String shareUrl = "https://www.park-share.example/weixin/page/down.html";
    /**
     * The body text set on every share, whatever title or link is passed.
     */
    private final static String content = "我正在使用顺停停车APP,停车少花钱,消费有折扣,快来和我一起使用吧!";

    public static void showShare(final Context context, String platformName, String title, String desc, String pic, String url) {


        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        // The bundled bitmap is always set as image data, and a non-empty pic adds a remote image
        // URL as well.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.yonghu);
        oks.setImageData(bmp);
        if (!TextUtils.isEmpty(pic))
            oks.setImageUrl(pic);

        // The same url serves as the title link, the shared link and the site link.
        oks.setUrl(url);
        oks.setSite("顺停停车云");
        oks.setSiteUrl(url);

        // TextUtils.isEmpty treats null and empty alike, so either one leaves the platform unset.
        if (!TextUtils.isEmpty(platformName))
            oks.setPlatform(platformName);
        // 设置自定义的外部回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(final cn.sharesdk.framework.Platform platform, int i, final Throwable throwable) {
                Log.e("shareTime", i + " " + throwable.getMessage());
                // The error is logged whatever context is, but the toast needs an Activity to post
                // to its UI thread.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast text is chosen by the platform's name, with WeChat and QQ
                            // set apart from the rest. The try keeps any exception from the lookup
                            // or the toast inside this Runnable.
                            try {
                                if (platform.getName().equals(Wechat.NAME))
                                    ToastUtil.show("没有安装微信或版本不兼容");
                                else if (platform.getName().equals(QQ.NAME))
                                    ToastUtil.show("没有安装QQ或版本不兼容");
                                else {
                                    ToastUtil.show("分享失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
                // Success and cancel toasts are likewise shown only when context is an Activity.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("分享成功");
                        }
                    });
                }
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("分享取消");
                        }
                    });
                }
            }
        });

        // 启动分享GUI
        oks.show(context);
    }
}
