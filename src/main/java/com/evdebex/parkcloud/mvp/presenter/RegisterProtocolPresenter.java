/*
 * Loads the registration agreement through RegisterProtocolRepository and passes it to the screen
 * behind the Message. The request goes out with no token and no arguments. It runs on an io
 * thread, while the loading indicator is shown and hidden on the main thread. A failed answer only
 * shows the server text.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.RegisterProtocolRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.RegisterProtocalBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 注册协议: the agreement text, asked without a token, delivered as what 0.
 */
public class RegisterProtocolPresenter extends BasePresenter<RegisterProtocolRepository> {
    private RxErrorHandler mErrorHandler;

    public RegisterProtocolPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RegisterProtocolRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * msg is captured by the doOnSubscribe and doFinally lambdas and by the subscriber, and its
     * target must be set before the call.
     */
    public void getRegisterLog(final Message msg) {
        mModel.getRegisterLog()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Adding the disposable lets BasePresenter cancel the request with the
                    // presenter; the later subscribeOn(mainThread) keeps showLoading on the main
                    // thread.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<RegisterProtocalBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<RegisterProtocalBean> baseJson) {
                        // If the server marks the body as failed, nothing is delivered. A
                        // transport error goes to the error handler and is not delivered either.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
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
        // Cleared after super.onDestroy; subscribers already built keep the handler they were
        // given.
        this.mErrorHandler = null;
    }
}
