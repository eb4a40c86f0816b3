/*
 * Sets up the status bar and layout for this screen, creates its presenter from the app component,
 * and shows presenter messages as toasts; it loads no data, and its message handler has no cases.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MyParkspacePresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 我的车位
 */
@Route(path = RouterUrl.MYPARKSPACE)
public class MyParkspaceActivity extends BaseActivity<MyParkspacePresenter> implements IView {

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_parkspace;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public MyParkspacePresenter obtainPresenter() {
        return new MyParkspacePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Null messages are rejected; the switch is empty, so every message code is ignored.
        Preconditions.checkNotNull(message);
        switch (message.what){
        }
    }
}
