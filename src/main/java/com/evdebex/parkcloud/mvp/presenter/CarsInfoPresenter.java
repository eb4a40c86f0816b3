/*
 * Loads and deletes the user's plates through CarsInfoRepository and reports each successful
 * answer to the screen by filling in the caller's Message. Both request methods build the same
 * RxJava chain. The request runs on an io thread, the loading view is shown on subscribe and
 * hidden when the stream ends, and the answer is handled on the main thread. A non-success answer
 * is shown as the server's text, and a stream error goes to mErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.CarsInfoRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;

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
 * Plate list of the user. what 0 carries the plates, what 1 reports a deleted plate.
 */
public class CarsInfoPresenter extends BasePresenter<CarsInfoRepository> {
    /**
     * Comes from the app component and is handed to each request's ErrorHandleSubscriber at
     * subscribe time; onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;

    public CarsInfoPresenter(AppComponent appComponent) {
        // The repository built here becomes mModel in the base class, which both request methods
        // call.
        super(appComponent.repositoryManager().createRepository(CarsInfoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 车辆列表
     */
    public void getPlateList(Message msg, String token) {
        // The token is forwarded unchanged; because RetryWithDelay gets zero retries, the first
        // error goes straight to onError without waiting.
        mModel.getPlateList(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because the later subscribeOn(mainThread) decides
                    // where doOnSubscribe fires, while the earlier subscribeOn(io) keeps the
                    // request itself on io.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<PlateUserBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<PlateUserBean>> baseJson) {
                        // A non-success answer never sets what or reaches handleMessage, so the
                        // view gets only the text.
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

    /**
     * 删除车牌; the repository sends the second argument as the plate key.
     */
    public void delPlateList(Message msg, String token, String puid) {
        // Token and puid go to the repository in that order, through the same chain as
        // getPlateList.
        mModel.delPlateList(token, puid)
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
                            msg.what = 1;
                            // The data is typed only as Object, so obj holds whatever the server
                            // returned for the delete.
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
        // Cleared after super.onDestroy; subscribers already built keep their own reference, but a
        // request started after this would pass a null handler.
        this.mErrorHandler = null;
    }
}
