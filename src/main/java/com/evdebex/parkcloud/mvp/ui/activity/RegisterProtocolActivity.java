/*
 * Shows the service agreement as HTML in a WebView, using the same activity_web layout as the
 * platform introduction page. initData asks RegisterProtocolPresenter for the text, and
 * handleMessage renders the RegisterProtocalBean content when what 0 arrives with a bean.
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
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.user.RegisterProtocalBean;
import com.evdebex.parkcloud.mvp.presenter.RegisterProtocolPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 服务协议: the agreement text the login screens link to, shown as a page.
 */
@Route(path = RouterUrl.REGISTERPROTOCAL)
public class RegisterProtocolActivity extends BaseActivity<RegisterProtocolPresenter> implements IView {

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
        tvTitle.setText("服务协议");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // No token is passed, unlike the platform introduction request, so the call does not
        // depend on a stored login.
        mPresenter.getRegisterLog(Message.obtain(this, "msg"));
    }

    @Override
    public RegisterProtocolPresenter obtainPresenter() {
        return new RegisterProtocolPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Other codes and a null obj are ignored, and the WebView then stays empty.
        if (message.what == 0 && message.obj != null) {
            RegisterProtocalBean bean = (RegisterProtocalBean) message.obj;
            // The content is loaded as an HTML string in utf-8 with no base URL.
            wvWeb.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        finish();
    }
}
