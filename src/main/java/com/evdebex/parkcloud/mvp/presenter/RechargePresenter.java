/*
 * Sends the three recharge requests through RechargeRepository and reports each result to the
 * screen that owns the passed Message. Every method builds the same chain. The request runs on an
 * io thread, the loading indicator is shown when the subscription starts and hidden when it ends
 * in any way, and a successful reply is written into the Message and handed straight to its
 * target. A reply the server marks as failed only shows its text, and transport errors go to the
 * shared RxErrorHandler, so in both cases the screen gets no what code.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.RechargeRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Balance recharge: what 0 created order, 1 Alipay order, 2 WeChat order.
 */
public class RechargePresenter extends BasePresenter<RechargeRepository> {
    /**
     * Each ErrorHandleSubscriber receives this value when it is built, so clearing the field in
     * onDestroy does not change subscribers already created.
     */
    private RxErrorHandler mErrorHandler;

    public RechargePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RechargeRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Asks for the WeChat payment data of one order; the AppWeixinBean in the reply goes out as
     * what 2. msg must already have a target, because its view shows the loading indicator before
     * the request starts.
     */
    public void weixinOrder(Message msg, String orderId, String token) {
        mModel.weixinOrder(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // addDispose registers the subscription with BasePresenter so it can be
                    // disposed along with the presenter's other requests. The later
                    // subscribeOn(mainThread) makes this block run on the main thread, while the
                    // first subscribeOn keeps the request itself on io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AppWeixinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AppWeixinBean> baseJson) {
                        // isSuccess reads the status the server put in the body; an HTTP or parse
                        // error never reaches onNext and goes to the error handler instead.
                        if (baseJson.isSuccess()) {
                            msg.what = 2;
                            msg.obj = baseJson.getData();
                            // Unrecycle hands the Message to its target without returning it to
                            // the pool, so what and obj stay as set here while the target reads
                            // them.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Same chain for Alipay, except that the payload is a plain String taken from the reply's data
     * and sent as what 1.
     */
    public void alipayOrder(Message msg, String orderId, String token) {
        mModel.alipayOrder(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<String> baseJson) {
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
     * The amount arrives as text and is passed on unchanged, with no check for empty or
     * non-numeric input; the MoneyRechageBean in the reply goes out as what 0.
     */
    public void createOrder(Message msg, String money, String token) {
        mModel.createOrder(money, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MoneyRechageBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MoneyRechageBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed answer only shows the server's message, and no what code is
                            // sent for it.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The handler reference is dropped only after super.onDestroy has run, and afterwards the
        // presenter holds no RxErrorHandler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
