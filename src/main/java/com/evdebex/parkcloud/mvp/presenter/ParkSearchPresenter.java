/*
 * Serves the park search screen with three independent requests: the park list near a position, a
 * park's channels, and adding or removing a park from favourites. Each request runs on an IO
 * thread and shows loading while it is in flight. On a successful reply it fills the caller's
 * Message and delivers it to the view on the main thread. Failed replies only show the server's
 * message, and transport errors go to the shared RxErrorHandler, so the view is notified only on
 * success.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkSearchRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;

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
 * Park search: what 0 park list, 1 channel list, 2 favourite saved or removed.
 */
public class ParkSearchPresenter extends BasePresenter<ParkSearchRepository> {
    /**
     * Handler shared by the three subscribers for network and parse errors.
     */
    private RxErrorHandler mErrorHandler;

    public ParkSearchPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ParkSearchRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Saves or removes park paid as a favourite; op is passed through unchanged and chooses the
     * action. The reply carries no typed data, so msg.obj holds whatever the server returned.
     */
    public void saveOrDe(Message msg, String paid, String op, String token) {
        mModel.saveOrDe(paid, op, token)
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
                            // The same what code is used whether op saved or removed the
                            // favourite, so the view must remember which one it asked for.
                            msg.what = 2;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request as in the park info presenter, delivered here under what 1.
     */
    public void getChannelList(Message msg, String token, String paid, String longitude, String latitude) {
        mModel.getChannelList(token, paid, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkChannelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkChannelBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * All paging and filter values, including page and sizes, are strings passed straight to the
     * repository; this method does no validation or paging arithmetic.
     */
    public void getParkList(Message msg, String token, String longitude, String latitude, String distance, String keyword, String page, String sizes) {
        mModel.getParkList(token, longitude, latitude, distance, keyword, page, sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkListBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // The whole page of results goes to the view as one List; an
                            // unsuccessful reply sends nothing, so the view keeps whatever it
                            // showed before.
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
        // Disposes pending requests through the base class before the handler is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
