/*
 * Drives the property fee payment flow through PayPropertyRepository. It loads the fee list for an
 * id, creates an order from selected fee ids, requests WeChat app or Alipay payment data, asks for
 * a payment channel and creates an order from another entry point. Each method runs its call on io
 * and shows loading while subscribed. On success it puts the unwrapped data into the caller's
 * Message with its own what code: 0 fee list, 5 created order, 4 WeChat, 3 Alipay, 6 channel, 8
 * other order. Transport failures go to the shared RxErrorHandler, not onNext.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PayPropertyRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PropertyCreateOrderBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PayCostPropertyPresenter extends BasePresenter<PayPropertyRepository> {
    /**
     * Shared error handler used by every subscriber created in this class; it is set to null in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public PayCostPropertyPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PayPropertyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取欠费列表
     * @param msg
     * @param coid
     * @param statuss
     * @param accToken
     */
    public void feeGetList(Message msg, String coid, int statuss, String accToken){
        // statuss is passed as an int straight to the repository with coid and the token. As in
        // the other methods, the first subscribeOn keeps the call on io and the second keeps
        // doOnSubscribe and showLoading on the main thread; a retry count of 0 means a failed call
        // is not repeated.
        mModel.feeGetList(coid,statuss,accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Registering the disposable ties the request to this presenter, whose base
                    // onDestroy disposes it.
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // hideLoading runs on the main thread after success, error or dispose, so the
                    // indicator is cleared even when onNext never runs.
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<List<PayCostPropertyBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<List<PayCostPropertyBean>> returJson) {
                if (returJson.isSuccess()){
                    // what 0 marks the fee list; obj holds the List of PayCostPropertyBean.
                    msg.what = 0;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    // On failure what is set to 1 but the Message is not dispatched, so the view
                    // only sees the shown text; the value stays in the caller's Message object.
                    msg.what = 1;
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 创建缴纳订单
     * @param msg
     * @param ftids
     * @param accToken
     */
    public void createOrder(Message msg, String ftids, String accToken){
        // ftids is passed as one string; success yields a PropertyCreateOrderBean under what 5.
        mModel.createOrder(ftids,accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<PropertyCreateOrderBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<PropertyCreateOrderBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 5;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 请求微信app支付
     * @param msg
     * @param openid
     * @param accToken
     */
    public void weixinOrder(Message msg, String openid, String accToken){
        // The openid argument goes to the repository as the first parameter, with the token;
        // success yields an AppWeixinBean under what 4.
        mModel.weixinOrder(openid,accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<AppWeixinBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<AppWeixinBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 4;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }
    /**
     * 请求支付宝支付
     * @param msg
     * @param openid
     * @param accToken
     */
    public void alipayOrder(Message msg, String openid, String accToken){
        // Same request shape as weixinOrder, but the data is a plain String and the what code is
        // 3.
        mModel.alipayOrder(openid,accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<String>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<String> returJson) {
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

    /**
     * 小程序请求支付通道
     * @param msg
     * @param oid
     * @param token
     */
    public void getPaytype(Message msg,  String oid, String token){
        // Takes an order id and a token and returns a PayBaseBean under what 6; a failure only
        // shows the server text.
        mModel.getPaytype(oid,token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<PayBaseBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 6;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    /**
     * 创建其他入口订单
     * @param msg
     * @param ftid
     * @param accToken
     */
    public void otherPay(Message msg,  String ftid, String accToken){
        // A single ftid creates the order; success delivers an OtherPayBean under what 8.
        mModel.otherPay(ftid,accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<OtherPayBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 8;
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
        // super.onDestroy disposes the requests registered with addDispose; once mErrorHandler is
        // cleared, starting a new request would hand null to ErrorHandleSubscriber.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
