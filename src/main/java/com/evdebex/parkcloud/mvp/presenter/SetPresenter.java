/*
 * Loads two kinds of settings data through SetRepository, and both replies have the SystemInfoBean
 * type. The target therefore tells them apart only by what, 0 for sysInfo and 1 for getAboutme.
 * Each call shows and hides the loading indicator on its own, with no count shared between them,
 * and each writes into the Message it was given. A failed answer only shows the server text, and
 * transport errors go to the RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.SetRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Settings: what 0 system info (contact phone), what 1 the about text.
 */
public class SetPresenter extends BasePresenter<SetRepository> {
    private RxErrorHandler mErrorHandler;

    public SetPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SetRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Takes only the token and sends the SystemInfoBean out as what 0.
     */
    public void sysInfo(Message msg, String token) {
        mModel.sysInfo(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets BasePresenter cancel the request;
                    // showLoading runs on the main thread because of the second subscribeOn.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<SystemInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SystemInfoBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // The Message is not recycled after delivery, so the caller may keep
                            // using it.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls the repository's getAboutMe with the token; only what 1 separates this reply from
     * sysInfo's reply of the same type.
     */
    public void getAboutme(Message msg, String token) {
        mModel.getAboutMe(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<SystemInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SystemInfoBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // No what code is sent for a failed answer, so the screen never hears
                            // of it except through the text shown.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base class has finished its own teardown.
        this.mErrorHandler = null;
    }
}
