/*
 * Sends a new pay password together with a verification code through SetPaypswRepository and tells
 * the screen when the server accepts it. The request runs on an io thread, and the loading
 * indicator is shown and hidden on the main thread. A rejected request shows the server text
 * instead, and transport errors go to the RxErrorHandler without reaching the screen.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.SetPaypswRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Pay password: what 0 reports the new password saved.
 */
public class SetPaypswPresenter extends BasePresenter<SetPaypswRepository> {
    private RxErrorHandler mErrorHandler;

    public SetPaypswPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SetPaypswRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * code and newPayPassword are passed on exactly as given. The presenter checks neither one for
     * empty or malformed input.
     */
    public void updatePayPassword(Message msg, String code, String newPayPassword, String token) {
        mModel.updatePayPassword(code, newPayPassword, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registered with BasePresenter so the request can be disposed with the
                    // presenter; this block runs on the main thread because of the later
                    // subscribeOn.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            // The reply data is typed Object; whatever it holds, possibly null,
                            // becomes obj unchanged.
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the base teardown comes first.
        this.mErrorHandler = null;
    }
}
