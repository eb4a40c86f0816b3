/*
 * Sends updated money and isOpen values for a token and reports the result to the view through the
 * caller's Message with what = 0. The request runs on an io thread while loading is shown and
 * hidden on the main thread. Transport errors go to the app's RxErrorHandler, and body-level
 * failures are shown as the server's message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.NoninductiveRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NoninductivePresenter extends BasePresenter<NoninductiveRepository> {

    private RxErrorHandler mErrorHandler;

    public NoninductivePresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(NoninductiveRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    /**
     * money and isOpen are Strings sent as given; nothing here formats or validates them, so
     * callers must supply what the repository expects.
     */
    public void updateFreeMoney(Message msg, String money, String isOpen, String token) {
        mModel.updateFreeMoney(money, isOpen, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    // Registering the disposable ties the request to this presenter's lifetime.
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    // Hides loading after success, error or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        // Only a body marked successful reaches the view as what = 0. Otherwise
                        // the server's message is shown.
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
        // Drops the handler reference after the base teardown.
        this.mErrorHandler = null;
    }
}
