/*
 * Loads parking records for a view, namely stop info, current cars, history and system info, and
 * deletes records, all through the ParkrecordRepository created in the constructor. Every public
 * method uses one pipeline. The repository call runs on the io scheduler. The loading indicator is
 * shown when the subscription starts and hidden when it ends. A successful BaseJson is unwrapped
 * into the caller's Message with a per-request what code: 0 for stop info and current cars, 1 for
 * history, 2 for delete and 3 for system info. Errors that reach onError go to the shared
 * RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkrecordRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ParkrecordPresenter extends BasePresenter<ParkrecordRepository> {
    /**
     * Shared handler taken from the AppComponent; every ErrorHandleSubscriber below is built with
     * it, so it must still be set when a request starts, which is no longer so after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository instance comes from the app's repository manager and becomes mModel in
     * BasePresenter.
     */
    public ParkrecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ParkrecordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }
    public void getStopInfo(Message msg, String accToken, String recType, String page, String sizes){
        // The first subscribeOn, nearest the source, runs the network call on io. The later
        // subscribeOn(mainThread) only decides where the subscription step above it runs, which
        // keeps doOnSubscribe and showLoading on the main thread. With a retry count of 0, the
        // first error passes straight on to onError.
        mModel.getStopInfo(accToken,recType,page,sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets BasePresenter dispose this request when the
                    // presenter is destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // doFinally sits after observeOn(mainThread), so hideLoading runs on the main
                    // thread after success, error or disposal alike.
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<List<StopListBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<List<StopListBean>> returJson) {
                // isSuccess chooses between dispatching data and showing the server text; here
                // every failure text is shown, token errors included, unlike getNowCar and
                // getHistoryCar.
                if (returJson.isSuccess()){
                    // getNowCar uses the same what code 0; obj carries the unwrapped List of
                    // StopListBean.
                    msg.what = 0;
                    msg.obj = returJson.getData();
                    // The Message object passed in by the caller is filled in and handed to its
                    // target view.
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }
    /**
     * 活动车列表
     * @param msg
     * @param accToken
     * @param page
     * @param sizes
     */
    public void getNowCar(Message msg, String accToken, String page, String sizes){
        // Same pipeline as getStopInfo; only the repository call and the result type differ.
        mModel.getNowCar(accToken,page,sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<List<NowcarListBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<List<NowcarListBean>> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 0;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else if (!returJson.isTokenError()){
                    // This line is reached only when the response failed and is not a token error,
                    // so a token error produces neither data nor a message here.
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 历史列表
     * @param msg
     * @param accToken
     * @param puType
     * @param page
     * @param sizes
     */
    public void getHistoryCar(Message msg, String accToken, String  puType, String page, String sizes){
        mModel.getHistoryCar(accToken,puType,page,sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<List<HistorycarListBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<List<HistorycarListBean>> returJson) {
                if (returJson.isSuccess()){
                    // History results use what 1, and token errors are silent here as in
                    // getNowCar.
                    msg.what = 1;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else if (!returJson.isTokenError()){
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 删除
     * @param msg
     * @param accToken
     * @param coids
     */
    public void delCot(Message msg, String accToken, String coids){
        // coids goes to the repository unchanged with the token; success sends what 2 with
        // whatever getData holds, typed only as Object.
        mModel.delCot(accToken,coids)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<Object> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 2;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 停车系统
     * @param msg
     * @param accToken
     */
    public void sysInfo(Message msg, String accToken){
        // System info arrives as a single SystemInfoBean and is delivered with what 3.
        mModel.sysInfo(accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<SystemInfoBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<SystemInfoBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 3;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs BasePresenter's cleanup, which disposes the requests registered
        // through addDispose; after mErrorHandler is cleared, no request should be started on this
        // presenter.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
