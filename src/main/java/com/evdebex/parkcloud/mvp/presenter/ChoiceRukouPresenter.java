/*
 * Loads the channels of a park and the fee detail of one channel from ChoiceRukouRepository,
 * passing each successful answer to the screen through the caller's Message. Both methods share
 * one RxJava chain. The request runs on io, loading is shown on subscribe and hidden at the end,
 * and the answer arrives on the main thread. The view tells the two answers apart only by
 * msg.what. The channel id given to getMoneyInfoByChid is the caller's choice, and nothing here
 * checks it against a loaded list.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ChoiceRukouRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;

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
 * Entrance choice: what 0 carries the channel list, what 1 the fee detail of one channel.
 */
public class ChoiceRukouPresenter extends BasePresenter<ChoiceRukouRepository> {
    /**
     * Handed to every request's ErrorHandleSubscriber so stream errors are reported in one place;
     * nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public ChoiceRukouPresenter(AppComponent appComponent) {
        // createRepository supplies the mModel that both request methods call.
        super(appComponent.repositoryManager().createRepository(ChoiceRukouRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * paid, lot and lat are forwarded as strings beside the token, in that order; the coordinates
     * are neither parsed nor range-checked here.
     */
    public void getChannelList(Message msg, String token, String paid, String lot, String lat) {
        mModel.getChannelList(token, paid, lot, lat)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // The disposable is registered with the presenter so the request can be
                    // disposed when the presenter is destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkChannelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkChannelBean>> baseJson) {
                        // Only a successful answer reaches handleMessage; otherwise the server
                        // text is shown and what stays unset.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // obj carries List<ParkChannelBean>, which the view casts back when
                            // what is 0.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Only the token and the chosen chid are sent; the zero-retry setting means one failure ends
     * the request.
     */
    public void getMoneyInfoByChid(Message msg, String token, String chid) {
        mModel.getMoneyInfoByChid(token, chid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ParkDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ParkDetailBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 1;
                            // obj is a single ParkDetailBean here, unlike the list sent under what
                            // 0.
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
        // Subscribers already created hold their own handler, so clearing the field does not
        // affect requests in flight.
        this.mErrorHandler = null;
    }
}
