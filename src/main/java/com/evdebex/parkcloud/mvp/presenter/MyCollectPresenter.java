/*
 * Loads and changes a user's saved items through the repository, running each request on an IO
 * thread and reporting back on the main thread. Every method shows loading when its subscription
 * starts and hides it when the stream ends. A successful BaseJson is delivered through the Message
 * with its own code: 0 for the ParkListBean list, 1 for saveOrDe, 2 for the channel list and 3 for
 * the MerChantInfoBean list. A failed response only shows the server message, and stream errors go
 * to the shared RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MyCollectRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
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

public class MyCollectPresenter extends BasePresenter<MyCollectRepository> {

    /**
     * Supplied to each ErrorHandleSubscriber so network or parse errors are handled there and
     * never reach onNext.
     */
    private RxErrorHandler mErrorHandler;

    public MyCollectPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(MyCollectRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    public void getCollectList(Message msg,
                               String longitude,
                               String latitude,
                               String pageNum,
                               String pageSize,
                               String tokenId) {

        // Coordinates and paging values are passed as strings, unchanged, in the order longitude,
        // latitude, pageNum, pageSize, tokenId.
        mModel.getCollectList(longitude, latitude, pageNum, pageSize, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkListBean>> data) {
                        if (data.isSuccess()) {
                            // Code 0 carries the ParkListBean list; an empty page arrives as
                            // whatever getData returns, still under code 0.
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void saveOrDe(Message msg, String id, String type, String token) {
        // The same call serves both cases chosen by type; the target only learns success through
        // code 1, not which action was done.
        mModel.saveOrDe(id, type, token)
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
                            // msg.obj is an untyped Object here, so the target should rely on the
                            // code, not on the payload.
                            msg.what = 1;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void getChannelList(Message msg,
                               String tokenId,
                               String ppid,
                               String longitude,
                               String latitude) {
        // Argument order here begins with tokenId, unlike the two list methods, which pass it
        // last.
        mModel.getChannelList(tokenId, ppid, longitude, latitude)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkChannelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkChannelBean>> data) {
                        if (data.isSuccess()) {
                            // Code 2 carries the ParkChannelBean list.
                            msg.what = 2;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void getCollectMerchanList(Message msg,
                                      String longitude,
                                      String latitude,
                                      String pageNUm,
                                      String pageSIze,
                                      String tokenId) {
        // Same paging and coordinate order as getCollectList, but routed to the repository's
        // merchant list call.
        mModel.getCollectMerchantList(longitude,latitude,pageNUm,pageSIze,tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MerChantInfoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MerChantInfoBean>> data) {
                        if (data.isSuccess()) {
                            // Code 3 keeps merchant results apart from the list under code 0, even
                            // though both are paged the same way.
                            msg.what = 3;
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
        // Cleared after the base teardown, so requests must not be issued after destruction.
        this.mErrorHandler = null;
    }
}
