/*
 * Shows a web page in a WebView under a title bar, taking the page address, the title and an
 * optional tag from the launching Intent. onCreateNew configures the WebView, exposes a
 * WebInterface to page scripts under the name "android" and reads the extras. getInitData then
 * shows the title and loads the address, so the extras must already be read when it runs. When tag
 * is 1, leaving by the back icon or the back key first routes to the guide screen or the main
 * screen, chosen by a stored first-open flag.
 */
package com.evdebex.parkcloud.app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseActivity;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;

@Route(path = RouterUrl.WEB)
public class WebActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_web)
    WebView wvWeb;


    /**
     * Set from the Intent extras in onCreateNew; a missing extra leaves url or title null.
     */
    private String url;
    private String title;
    /**
     * 1 marks the launch-time case that routes onward on exit. Any other value, including the
     * default 0 when no extra is given, just closes the screen.
     */
    private int tag = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        WebSettings webSettings = wvWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Page scripts reach WebInterface methods through window.android; for example,
        // android.finishActivity() closes this screen.
        wvWeb.addJavascriptInterface(new WebInterface(this), "android");
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        wvWeb.setWebViewClient(new MyWebViewClient());
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        if (intent.hasExtra("tag")) {
            tag = intent.getIntExtra("tag", 0);
        }
    }

    @Override
    public void getInitData() {
        tvTitle.setText(title);
        wvWeb.loadUrl(url);
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (tag == 1) {//如果是启动项，则需要判断跳转到主页还是引导页
                    // A false result, as on the first run when the flag is unset, opens the guide;
                    // later runs open the main screen.
                    boolean b = checkIsFirst();
                    if (!b) {
                        MyRouter.GUIDE();//启动引导页
                    } else {
                        MyRouter.MAIN("/flower/splash");
                    }
                }
                finish();
                break;
        }
    }

    //判断是否第一次安装
    private boolean checkIsFirst() {
        // Returns the flag as it was before the call and sets it to true when it was unset. The
        // first call therefore returns false and every later call returns true, so a new install
        // goes to the guide only once.
        boolean isFirst = PreferencesUtils.getBoolean("ISFIRSTOPEN", false);
        if (!isFirst) {
            PreferencesUtils.setBoolean("ISFIRSTOPEN", true);
        }
        return isFirst;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only when tag is 1. It routes exactly as the back icon does and returns false
        // without calling the superclass, leaving finish() to close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && tag == 1) {
            boolean b = checkIsFirst();
            if (!b) {
                MyRouter.GUIDE();//启动引导页
            } else {
                MyRouter.MAIN("/flower/splash");
            }
            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each override only defers to the default WebViewClient behaviour.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {//处理按键事件
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {//页面加载完成
            super.onPageFinished(view, url);
        }
    }
}
