/*
 * Routes the app at start-up. initData asks SplashPresenter for the start-up adverts, and
 * handleMessage picks the next screen from the answer whatever its what code, then finishes so the
 * splash does not stay in the back stack. The first-launch flag in preferences decides between the
 * guide and the main page only when there is no advert.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;
import com.evdebex.parkcloud.mvp.presenter.SplashPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 启动页: asks for the start-up advert. An advert opens as a launch entry (WebActivity tag 1),
 * which goes on to the guide or main page when left; with none, the same choice is made here.
 */
@Route(path = RouterUrl.SPLASH)
public class SplashActivity extends BaseActivity<SplashPresenter> implements IView {

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getstartup(Message.obtain(this, "msg"));
    }

    @Override
    public SplashPresenter obtainPresenter() {
        return new SplashPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // A null obj and an empty list both count as no advert; only the first advert is used.
        List<SystemInfoBean> adverts = (List<SystemInfoBean>) message.obj;
        if (adverts != null && adverts.size() > 0) {
            MyRouter.WEB(adverts.get(0).getName(), adverts.get(0).getUrl(), 1);
        } else if (!checkIsFirst()) {
            MyRouter.GUIDE();//启动引导页
        } else {
            MyRouter.MAIN("/flower/splash");
        }
        finish();
    }

    //判断是否第一次安装
    private boolean checkIsFirst() {
        // ISFIRSTOPEN defaults to false, so the first call returns false and stores true: the
        // first launch goes to the guide and later launches go to the main page. The flag is only
        // touched on a launch with no advert.
        boolean isFirst = PreferencesUtils.getBoolean("ISFIRSTOPEN", false);
        if (!isFirst) {
            PreferencesUtils.setBoolean("ISFIRSTOPEN", true);
        }
        return isFirst;
    }
}
