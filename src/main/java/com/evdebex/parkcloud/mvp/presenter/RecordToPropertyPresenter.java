/*
 * Fetches one page of property-fee records through PayPropertyRepository and delivers it to the
 * screen that owns the Message. Unlike the other presenters, a failed server answer also produces
 * a message: the server text is shown and what 1 is sent. Only a transport error, which the
 * RxErrorHandler takes, leaves the screen without either code.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PayPropertyRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.property.RecordToPropertyBean;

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
 * Property-fee records: what 0 carries a page of records, what 1 a failed answer.
 */
public class RecordToPropertyPresenter extends BasePresenter<PayPropertyRepository> {
    private RxErrorHandler mErrorHandler;

    public RecordToPropertyPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PayPropertyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * page and limit are forwarded unchanged. The presenter keeps no paging state, so the caller
     * tracks which page comes next.
     */
    public void getRecordList(Message msg, int page, int limit, String token) {
        mModel.getRecordList(page, limit, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // The subscription is added to BasePresenter's disposables. showLoading runs
                    // on the main thread because of the later subscribeOn(mainThread).
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<RecordToPropertyBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<RecordToPropertyBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            // obj is the record list exactly as returned; it may be empty or null
                            // if the server sends it so.
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // In this branch obj is not reset, so the Message still holds whatever
                            // obj it had before the call.
                            msg.getTarget().showMessage(baseJson.getMsg());
                            // The screen shows its empty state for what 1.
                            msg.what = 1;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
