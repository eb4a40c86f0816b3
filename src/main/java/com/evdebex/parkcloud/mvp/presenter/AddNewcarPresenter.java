/*
 * Adds or updates a plate code through the repository and reports success to the view through a
 * Message. Both calls share one pipeline: the request runs on IO, loading is shown on subscribe
 * and hidden in doFinally on the main thread, and stream errors go to the RxErrorHandler. A
 * successful savePlateList sends what 0 and a successful updatePlateList what 1, so one view can
 * tell them apart; a server-side failure only shows its message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.AddNewcarRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AddNewcarPresenter extends BasePresenter<AddNewcarRepository> {
    private RxErrorHandler mErrorHandler;

    public AddNewcarPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AddNewcarRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /* 添加车牌*/
    public void savePlateList(final Message msg, String token, String plateCode) {
        // The subscribeOn(mainThread) after doOnSubscribe keeps showLoading on the main thread
        // while the earlier subscribeOn(Schedulers.io()) still runs the request on IO.
        mModel.savePlateList(token, plateCode)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Tracked so the base presenter can cancel the call on destroy; doFinally then
                    // still hides the loading indicator.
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
                            // No Message reaches the target on this branch, so a view waiting for
                            // what 0 gets only the shown text.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }


                });
    }

/* 修改车牌*/

    public void updatePlateList(final Message msg, String token, String puid, String plateCode) {
        // puid arrives as a String here; no parsing or validation happens before it reaches the
        // repository.
        mModel.updatePlateList(token, puid, plateCode)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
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
                            // Uses what 1, not 0, which is how the target tells an update from a
                            // save.
                            msg.what = 1;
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
        // Cleared after super.onDestroy, so neither request method may be called afterwards.
        this.mErrorHandler = null;
    }
}
