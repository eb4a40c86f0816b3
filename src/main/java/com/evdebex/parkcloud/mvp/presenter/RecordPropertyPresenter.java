/*
 * Loads the detail of one property-fee payment through PayPropertyRepository and passes it to the
 * screen behind the given Message. The request runs on an io thread, while the loading indicator
 * is shown and hidden on the main thread. Only a reply the server marks as successful reaches the
 * screen; a failed one just shows its message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PayPropertyRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * One property-fee record: what 0 carries its detail.
 */
public class RecordPropertyPresenter extends BasePresenter<PayPropertyRepository> {
    private RxErrorHandler mErrorHandler;

    public RecordPropertyPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PayPropertyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * The record id is an int and is passed on unchanged. msg must carry a target, because
     * showLoading is called on it as soon as the subscription starts.
     */
    public void getById(Message msg, int orderId, String token) {
        mModel.getById(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registering the subscription lets BasePresenter dispose it with the
                    // presenter. The trailing subscribeOn(mainThread) runs this block on the main
                    // thread.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<RecordPropertyDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<RecordPropertyDetailBean> baseJson) {
                        // A network or parse error skips onNext and goes to the error handler, so
                        // the screen then gets no what 0.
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
        // Runs after super.onDestroy; from here on the presenter holds no error handler.
        this.mErrorHandler = null;
    }
}
