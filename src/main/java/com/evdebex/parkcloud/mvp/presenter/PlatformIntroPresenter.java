/*
 * Fetches one piece of copy text by type and hands it to the view as a message on success. The
 * request runs on an IO thread, with loading shown while it is in flight. An unsuccessful reply
 * only shows the server's text.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PlatformIntroRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.set.PlatforIntroBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 平台介绍: the copy text of the given type (1 平台介绍), delivered as what 0.
 */
public class PlatformIntroPresenter extends BasePresenter<PlatformIntroRepository> {
    /**
     * Handler that receives network and parse errors from the subscriber.
     */
    private RxErrorHandler mErrorHandler;

    public PlatformIntroPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PlatformIntroRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * type selects which text the server returns and token is passed last; msg is final because
     * the lambdas and the subscriber capture it.
     */
    public void getCopyWritingList(final Message msg, String type, String token) {
        // Same scheduling and retry setup as the other presenters: IO thread for the call, main
        // thread for subscription and delivery.
        mModel.getCopyWritingList(type, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PlatforIntroBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PlatforIntroBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            // The PlatforIntroBean is passed as is; reading its fields is left to
                            // the view.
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
        // Cleared after the base teardown, so this presenter must not start requests once
        // destroyed.
        this.mErrorHandler = null;
    }
}
