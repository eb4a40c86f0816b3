/*
 * Fetches system information for a token and delivers it to the view as a Message with what = 0.
 * The request runs on an io thread, while loading is shown on subscribe and hidden at any end on
 * the main thread. Transport errors are passed to the app's RxErrorHandler. A response whose body
 * reports failure shows the server's message and delivers nothing.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkAskRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ParkAskPresenter extends BasePresenter<ParkAskRepository> {

    private RxErrorHandler mErrorHandler;

    public ParkAskPresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(ParkAskRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    /**
     * token is the only argument and goes to the repository unchanged.
     */
    public void sysInfo(Message msg, String token) {
        // The io subscribeOn nearest the source runs the request, and the later main-thread
        // subscribeOn puts showLoading on the UI thread. The retry count of 0 sends any failure
        // straight to the error handler.
        mModel.sysInfo(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<SystemInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SystemInfoBean> baseJson) {
                        // The body's own success flag decides whether the view is notified or a
                        // message is shown.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // The Message is not recycled, so the view can still read what and obj
                            // after handling.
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
        // Releases the handler reference after the base teardown.
        this.mErrorHandler = null;
    }
}
