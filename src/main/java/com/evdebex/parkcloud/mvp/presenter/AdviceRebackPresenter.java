/*
 * Sends a phone number and feedback content with a token to the repository and reports the outcome
 * through a Message. The request runs on IO while the loading indicator is shown and hidden on the
 * main thread, and stream errors go to the RxErrorHandler. Success sends what 0 with the response
 * data; a server-side failure only shows the server message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.AdviceRebackRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AdviceRebackPresenter extends BasePresenter<AdviceRebackRepository> {
    private RxErrorHandler mErrorHandler;

    public AdviceRebackPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AdviceRebackRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /*意见反馈*/
    public void release(final Message msg, String phone, String content, String token) {
        // Values pass through unchanged in signature order, with token last; no empty-content
        // check happens before the request.
        mModel.release(phone, content, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Tracked so destroying the presenter cancels the request; doFinally still
                    // hides the loading indicator then.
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
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Nothing is delivered to the target here, so it never sees what 0 for
                            // a rejected submission.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }


                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so release must not run after destroy.
        this.mErrorHandler = null;
    }
}
