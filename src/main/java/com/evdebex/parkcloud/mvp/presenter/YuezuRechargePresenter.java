/*
 * Loads one page of park plate records for a payment method and passes them to the view through
 * the given Message. The repository call runs on an io thread. The loading indicator is shown when
 * the chain is subscribed and hidden in doFinally. A successful reply goes to the view as what 0
 * with the list as obj. A failed reply shows the server's text instead, and errors and retries go
 * through the shared RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.YuezuRechargeRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class YuezuRechargePresenter extends BasePresenter<YuezuRechargeRepository> {

    /**
     * Error handler from the AppComponent; it backs the subscriber in getParkPlate and is released
     * in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public YuezuRechargePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(YuezuRechargeRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * page and rows are passed through as strings unchanged; msg's target view receives the
     * loading calls and the result.
     */
    public void getParkPlate(Message msg, String page, String rows, String payWay, String tokenId){
        mModel.getParkPlate(page, rows, payWay, tokenId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets BasePresenter cancel the request when the
                    // presenter is torn down.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                    })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkPlateBean>>>(mErrorHandler){
                    @Override
                    public void onNext(BaseJson<List<ParkPlateBean>> baseJson) {
                        // Only a success flag forwards data; otherwise the server's message is
                        // shown and no what-0 message is sent.
                        if(baseJson.isSuccess()){
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // Delivers what 0 with the plate list to the target view's
                            // handleMessage.
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference after the base cleanup so the presenter no longer holds it.
        mErrorHandler = null;
    }
}
