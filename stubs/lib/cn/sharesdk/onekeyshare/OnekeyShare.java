// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare) (not the library's code; written from this app's calls)
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * A plain stand-in for sharing: show hands the title, text and link to Android's share sheet
 * (Intent.ACTION_SEND). The share sheet says nothing back, so the callback hears only of a
 * failure to open it. The image, site and SSO settings are taken and not used.
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private String title;
    private String text;
    private String url;
    private String platform;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap bitmap) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(new Platform(platform), ACTION_SHARE, e);
            }
        }
    }
}
