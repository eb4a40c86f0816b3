/*
 * Runs the parking-fee payment requests through the repository and hands each reply to the calling
 * view through the Message passed in. Every public request method follows one pattern. The
 * repository call runs on an IO thread. A loading indicator is shown when the subscription starts
 * and hidden in doFinally. On the main thread, onNext either sets msg.what and msg.obj and
 * delivers the message, or shows the server's text. The methods share only the repository, the
 * error handler and the base presenter's collected subscriptions, and none depends on another
 * having been called first.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkFeeRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.PayFeeInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Parking fee payment. what codes: 0 fee info, 1 created order, 2 Alipay, 3 WeChat, 4 to 6
 * balance pay (paid, wrong password, failed), 8 other pay, 9 pay result, 10 pay type, 16
 * enabled pay types.
 */
public class ParkFeePresenter extends BasePresenter<ParkFeeRepository> {
    /**
     * Error handler taken from the app component and given to every ErrorHandleSubscriber; network
     * and parse errors go to it through onError, so they never reach the onNext branches below.
     */
    private RxErrorHandler mErrorHandler;

    public ParkFeePresenter(AppComponent appComponent) {
        // The repository built here becomes mModel in the base presenter, which is the object
        // every request method below calls.
        super(appComponent.repositoryManager().createRepository(ParkFeeRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Requests the fee details for coid; token comes first here, while several other methods in
     * this class take orderId before token, so arguments must be passed in each method's own
     * order.
     */
    public void payInfo(Message msg, String token, String coid) {
        // Threading: the first subscribeOn puts the repository call on an IO thread. The later
        // subscribeOn(mainThread) makes subscription, and so doOnSubscribe, run on the main
        // thread. observeOn(mainThread) delivers onNext, onError and doFinally back on the main
        // thread, where the view may be touched.
        mModel.payInfo(token, coid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registers the subscription with the base presenter so that its onDestroy can
                    // dispose any request still running.
                    addDispose(disposable);
                    // Runs on the main thread because of the later subscribeOn(mainThread). It is
                    // balanced by hideLoading in doFinally, which runs after completion, an error
                    // or disposal.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayFeeInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayFeeInfoBean> baseJson) {
                        // Success is judged on the server's reply body; a reply that arrives but
                        // is not a success sets no what code at all.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // Delivers the filled message to its target view without recycling it,
                            // so msg.what and msg.obj stay readable there.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The failure path only shows the server's text; the view receives no
                            // message to react to.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the payment types for one order; the reply is a PayBaseBean, the same type
     * getpaytypenew returns, so only the what code tells the two replies apart.
     */
    public void getPaytype(Message msg, String orderId, String token) {
        mModel.getPaytype(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 10;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Prepares a WeChat payment for the order; the AppWeixinBean in msg.obj is what the view gets
     * to start the payment.
     */
    public void weixinOrder(Message msg, String orderId, String token) {
        mModel.weixinOrder(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AppWeixinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AppWeixinBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 3;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Prepares an Alipay payment; unlike the other calls, the data passed to the view is a plain
     * String.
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
     * Starts a payment by another method; the reply is an OtherPayBean, the same type getPayResout
     * returns, told apart by its what code.
     */
    public void otherPay(Message msg, String orderId, String token) {
        mModel.otherPay(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 8;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Variant of getPaytype keyed by type and objectId instead of an order id, delivered under its
     * own what code.
     */
    public void getpaytypenew(Message msg, String type, String objectId, String token) {
        mModel.getPaytypenew(type, objectId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 16;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Creates the order for coid, with token first as in payInfo; the OrderInfoBean in msg.obj
     * carries the created order to the view.
     */
    public void createOrder(Message msg, String token, String coid) {
        mModel.createOrder(token, coid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OrderInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OrderInfoBean> baseJson) {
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
     * Pays from the account balance with the entered password psw; argument order is token,
     * orderId, psw.
     */
    public void yuePay(Message msg, String token, String orderId, String psw) {
        mModel.yuePay(token, orderId, psw)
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
                        // Checks run in order and the first match wins: success, then wrong
                        // password, then general error. Only a reply matching none of them falls
                        // through to showMessage.
                        if (baseJson.isSuccess()) {
                            msg.what = 4;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseJson.isErrorPsw()) {
                            // A wrong password is still delivered as a message, so the view can
                            // react, and it carries whatever data the reply held.
                            msg.what = 5;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseJson.isError()) {
                            msg.what = 6;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A balance-pay reply that is neither success, wrong password nor
                            // error only shows the server's text.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Queries the payment outcome for an order through the repository's getpayResoult.
     */
    public void getPayResout(Message msg, String orderId, String token) {
        mModel.getpayResoult(orderId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 9;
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
        // The base presenter's teardown runs first; afterwards the handler is gone, so no request
        // method should be called once this has run.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
