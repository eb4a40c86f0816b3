/*
 * Fetches the detail record for a coid with the user's token and delivers it to the view as a
 * Message with what = 0. The request runs on an io thread, while loading is shown and hidden on
 * the main thread. Transport errors go to the app's RxErrorHandler. A body that reports failure
 * shows the server's message instead of notifying the view.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkDetailRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ParkDetailPresenter extends BasePresenter<ParkDetailRepository> {

    private RxErrorHandler mErrorHandler;

    public ParkDetailPresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(ParkDetailRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    /**
     * token and coid are passed to the repository unchanged and in that order.
     */
    public void getStopDetail(Message msg, String token, String coid) {
        // The io subscribeOn nearest the source decides where the request runs. The later
        // main-thread subscribeOn makes doOnSubscribe, and so showLoading, run on the UI thread.
        // The retry count of 0 means no retry.
        mModel.getStopDetail(token, coid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    // Runs after success, error or disposal, so loading never stays visible once
                    // the request ends.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<StopDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<StopDetailBean> baseJson) {
                        // The body's success flag decides between delivering the detail and
                        // showing the server's text.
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
