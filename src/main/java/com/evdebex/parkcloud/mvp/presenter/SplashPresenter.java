/*
 * Fetches the start-up advert list through SplashRepository for the start screen. Unlike the other
 * requests, this one shows no loading indicator and has no doFinally, so msg's target is used only
 * to receive the result. onError is overridden so that a failed request still ends in a what 0
 * message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.SplashRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Asks for the start-up adverts. The start screen always gets what 0: obj is the advert list, or
 * null when the server gave none, so the start goes on either way.
 */
public class SplashPresenter extends BasePresenter<SplashRepository> {
    private RxErrorHandler mErrorHandler;

    public SplashPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SplashRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * msg must have a target, since every path through the subscriber delivers to it.
     */
    public void getstartup(final Message msg) {
        mModel.getstartup()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<SystemInfoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<SystemInfoBean>> baseJson) {
                        msg.what = 0;
                        // isSuccess only decides between the list and null here; the server's text
                        // is never shown to the user.
                        msg.obj = baseJson.isSuccess() ? baseJson.getData() : null;
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError passes the error to the RxErrorHandler first, and only
                        // then is the null result delivered.
                        super.onError(e);
                        msg.what = 0;
                        msg.obj = null;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber already holds its own handler, so clearing this field does not change a
        // request still in flight.
        this.mErrorHandler = null;
    }
}
