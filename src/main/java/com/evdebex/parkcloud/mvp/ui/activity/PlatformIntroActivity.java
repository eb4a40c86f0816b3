/*
 * Shows the platform introduction as HTML in a WebView. initData requests copy text of type "1"
 * with the stored token, and handleMessage renders the PlatforIntroBean's content once what 0
 * arrives with a bean. Any other message is ignored.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.set.PlatforIntroBean;
import com.evdebex.parkcloud.mvp.presenter.PlatformIntroPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 平台介绍: the copy text of type 1, shown as a page.
 */
@Route(path = RouterUrl.PLATFORMINTRO)
public class PlatformIntroActivity extends BaseActivity<PlatformIntroPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_web)
    WebView wvWeb;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("平台介绍");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // The empty default means the request is still sent without a login, carrying an empty
        // token.
        mPresenter.getCopyWritingList(Message.obtain(this, "msg"), "1", PreferencesUtils.getString("TOKEN", ""));
    }

    @Override
    public PlatformIntroPresenter obtainPresenter() {
        return new PlatformIntroPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 with a non-null obj is rendered, so a refused or failed request leaves the
        // page blank.
        if (message.what == 0 && message.obj != null) {
            PlatforIntroBean bean = (PlatforIntroBean) message.obj;
            // With a null base URL the page comes from the content string itself, as utf-8 HTML,
            // not from a URL.
            wvWeb.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // The back arrow just closes the page; nothing is saved.
        finish();
    }
}
