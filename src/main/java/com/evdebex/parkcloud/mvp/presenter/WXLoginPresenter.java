/*
 * Adds phone binding after a WeChat login on top of LoginPresenter, reusing its repository
 * (mModel), error handler and saveToken. bind has the same request shape as the other presenters:
 * the repository call runs on io, loading is shown on subscribe and hidden in doFinally, and the
 * result is handled on the main thread.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * WeChat login and phone binding: LoginPresenter's code sending (what 0) and WeChat answer (what
 * 2), and the binding (what 1), which stores the token under "TOKEN" as a login does.
 */
public class WXLoginPresenter extends LoginPresenter {

    public WXLoginPresenter(AppComponent appComponent) {
        super(appComponent);
    }

    /**
     * phone, code, tag and cpcode are passed unchanged to the repository's bind; msg's target gets
     * the loading calls and the result.
     */
    public void bind(Message msg, String phone, String code, String tag, String cpcode) {
        mModel.bind(phone, code, tag, cpcode)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<LoginBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<LoginBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // The token is saved before the view is told, so by the time
                            // handleMessage sees what 1 the save step has already run.
                            saveToken(baseJson.getData());
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused bind stores nothing and sends no message; only the server
                            // text is shown.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }
}
