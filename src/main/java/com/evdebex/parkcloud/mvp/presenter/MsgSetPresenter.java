/*
 * Sends two user-settings requests through the repository on an IO thread and delivers their
 * results to the Message's target on the main thread. messageSet reports success with code 0 and
 * getInfo with code 1, each carrying the BaseJson payload in msg.obj. Loading is shown when a
 * request is subscribed and hidden when its stream ends, a failed BaseJson only shows its message,
 * and stream errors go to the shared RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MsgSetRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MsgSetPresenter extends BasePresenter<MsgSetRepository> {
    /**
     * Handed to each ErrorHandleSubscriber so thrown stream errors are handled there instead of in
     * onNext.
     */
    private RxErrorHandler mErrorHandler;

    public MsgSetPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(MsgSetRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    public void messageSet(Message msg,
                           String setTag,
                           String getSystemCardTag,
                           String allPush,
                           String tokenId) {
        // The three setting strings are passed on unchanged in the order setTag, getSystemCardTag,
        // allPush. The second subscribeOn moves the loading step onto the UI thread, while the
        // request stays on io.
        mModel.messageSet(setTag, getSystemCardTag, allPush, tokenId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> data) {
                        if (data.isSuccess()) {
                            // Code 0 tells the target the settings call succeeded; msg.obj is an
                            // untyped Object payload.
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void getInfo(Message msg, String tokenId) {
        mModel.getInfo(tokenId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserInfoBean> data) {
                        if (data.isSuccess()) {
                            // Code 1 carries a UserInfoBean, letting one handler on the target
                            // serve both calls.
                            msg.what = 1;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base teardown, so the presenter must not start new requests once
        // destroyed.
        this.mErrorHandler = null;
    }
}
