/*
 * Fetches property fee records for a token and hands them to the view through the Message it was
 * given. The constructor takes the repository and the error handler from the app component.
 * getPropertyFeeInfo runs the request on an io thread, shows and hides loading on the main thread,
 * and sends transport failures to the shared error handler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MyHouseRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyHousePresenter extends BasePresenter<MyHouseRepository> {

    private RxErrorHandler mErrorHandler;

    public MyHousePresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(MyHouseRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    public void getPropertyFeeInfo(Message msg, String token) {
        // The subscribeOn(io) nearest the source decides where the request runs. The later
        // subscribeOn(mainThread) only moves doOnSubscribe, so showLoading touches the view on the
        // UI thread.
        mModel.propertyFeeInfo(token)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<PropertyBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<PropertyBean>> baseJson) {
                        // A response can arrive and still report failure. In that case the
                        // server's message is shown and the view gets no what = 0 message.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // The unrecycle variant keeps the Message usable after delivery, so
                            // the view can still read what and obj.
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
        // Drops the handler reference once the presenter is torn down.
        this.mErrorHandler = null;
    }
}
