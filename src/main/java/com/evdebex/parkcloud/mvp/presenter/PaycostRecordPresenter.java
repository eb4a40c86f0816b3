/*
 * Lists and deletes payment records through PaycostRecordRepository. getPayment pages through
 * records using string page and size values and delivers the list under what 0; delPayment deletes
 * by the given ids and delivers what 1. Both show a loading indicator while subscribed, run the
 * call on io and deliver results on the main thread. Transport errors go to the shared
 * RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PaycostRecordRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PaycostRecordPresenter extends BasePresenter<PaycostRecordRepository> {
    private RxErrorHandler mErrorHandler;

    public PaycostRecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PaycostRecordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     *  获取缴费记录列表
     * @param msg
     * @param carids
     * @param page
     * @param size
     * @param accToken
     */
    public void getPayment(Message msg, String carids, String page, String size, String accToken){
        // carids, page and size are passed as strings exactly as given, in the order carids, page,
        // size, token. The first subscribeOn runs the call on io and the second keeps showLoading
        // on the main thread.
        mModel.getPayment(carids,page,size, accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // The disposable is added so BasePresenter can cancel the request in
                    // onDestroy.
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<List<PaycostListBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<List<PaycostListBean>> returJson) {
                // Only a successful BaseJson is dispatched; otherwise the server message is shown
                // and the caller's Message is left unchanged.
                if (returJson.isSuccess()){
                    msg.what = 0;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }
    /**
     *  删除缴费记录
     * @param msg
     * @param carids
     * @param accToken
     */
    public void delPayment(Message msg, String carids, String accToken){
        // The same carids string names the records to delete; success sends what 1 with the data
        // typed only as Object.
        mModel.delPayment(carids, accToken)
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
                    msg.what = 1;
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
        // Base cleanup disposes outstanding requests, and then the error handler is released, so
        // no request should start after this.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
