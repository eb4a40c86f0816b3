/*
 * Backs a merchant purchase and payment flow: loading user and merchant info, parking fee details
 * and coupon lists, pricing, order creation, payment-type lookup, several payment requests and a
 * payment-result query. Each method wraps a repository observable in the same chain: the request
 * runs on the io scheduler, loading is shown on subscribe and hidden in doFinally, results are
 * observed on the main thread, and stream errors go to the shared RxErrorHandler. A successful
 * response is delivered by setting a what code specific to that method on the caller's Message and
 * handing the Message to its target. Most failures only show the server message through the view's
 * showMessage and send no code. getInfo, getCarMoneyInfo and yuePay add their own handling for
 * particular failure kinds.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.app.Activity;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.BuyOrderRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BuyOrderPresenter extends BasePresenter<BuyOrderRepository> {

    /**
     * Shared error handler passed to every ErrorHandleSubscriber in this class; onDestroy nulls
     * it, so no request method may be called after teardown.
     */
    private RxErrorHandler mErrorHandler;

    public BuyOrderPresenter(AppComponent appComponent) {
        // The repository manager supplies the BuyOrderRepository that the base class exposes as
        // mModel for every request below.
        super(appComponent.repositoryManager().createRepository(BuyOrderRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Loads the current user through the repository's getInfoNew. Only success sends a Message
     * (what 17 with a UserInfoBean); every failure kind is settled inside this callback.
     */
    public void getInfo(Message msg, String token) {
        // RetryWithDelay is given a maximum of 0 retries with a 2-second delay, so a failed
        // request is not repeated and its error passes straight to ErrorHandleSubscriber; every
        // method in this class uses the same settings.
        mModel.getInfoNew(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The subscription is registered with the base presenter. Because
                    // subscribeOn(mainThread) follows this block, showLoading runs on the main
                    // thread, while the earlier subscribeOn(io) keeps the network call on the io
                    // scheduler.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoBean>>(mErrorHandler) {
                    // onNext receives every response the server returns, successful or not; only
                    // stream errors go to the error handler instead.
                    @Override
                    public void onNext(BaseJson<UserInfoBean> bean) {
                        // The checks run in order: success, token error, not logged in, then
                        // anything else, so a response that matches several conditions takes the
                        // first matching branch.
                        if (bean.isSuccess()) {
                            msg.what = 17;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }  else if(bean.isTokenError()){
                            // token errors are silently ignored here
                        }else if (bean.isNotLogin()) {
                            // An expired login first asks the router to open the login flow with a
                            // fixed prompt text, then finishes every tracked activity that is not
                            // a LoginActivity, so a login screen already in the list stays open. A
                            // null or empty list skips the loop, and any exception is only
                            // printed, so this callback never throws.
                            try {
                                MyRouter.LOGIN("您的登录信息已过期，请您重新登录");
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if (activityList != null && activityList.size() > 0) {
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        if (!(activity instanceof LoginActivity)) {
                                            activity.finish();
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            // Any other failure is shown directly as text and no Message is sent,
                            // so the view receives no what code for it.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads merchant details for merchantid and ccid; success sends what 0 with a
     * MerChantInfoBean, and a failure is shown as text only.
     */
    public void getMerchantInfo(Message msg, String merchantid, String ccid, String token) {
        mModel.getMerchantInfo(merchantid, ccid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MerChantInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MerChantInfoBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads a parking fee detail for the merchant as a StopDetailBean; success sends what 2.
     */
    public void getCarMoneyInfo(Message msg, String merchantid, String token) {
        mModel.getCarMoneyInfo(merchantid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<StopDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<StopDetailBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed response that still carries data is sent as what 13 rather
                            // than 2, so the view can tell it apart from a success. For example, a
                            // response with isSuccess false and a non-null bean gives what 13.
                            // Only a failure with null data falls back to a text message.
                            if (bean.getData() != null) {
                                msg.what = 13;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Asks for a price for the merchant, cuid and an amount given as a String; success sends what
     * 3 with a PayBaseBean.
     */
    public void getPrice(Message msg, String merchantid, String cuid, String money, String token) {
        mModel.getPrice(merchantid, cuid, money, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes the same arguments as getPrice and returns the same PayBaseBean type, so only the what
     * code (4 here, 3 there) tells the view which request answered.
     */
    public void creatPaymerchant(Message msg, String merchantid, String cuid, String money, String token) {
        mModel.creatPaymerchant(merchantid, cuid, money, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 4;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Looks up payment-type data for an order id; success sends what 5 with a PayBaseBean.
     */
    public void getPaytype(Message msg, String orderid, String token) {
        mModel.getPaytype(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 5;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests payment data for the order; what 6 carries the String the server returns as data.
     */
    public void aliPay(Message msg, String orderid, String token) {
        mModel.aliPay(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<String> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 6;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests payment data for the order as an AppWeixinBean, delivered under what 7.
     */
    public void wxPay(Message msg, String orderid, String token) {
        mModel.wxPay(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AppWeixinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AppWeixinBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 7;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Success sends what 8 with an OtherPayBean. getPayResout returns the same bean type under
     * what 12, so the code is the only thing that tells the two results apart.
     */
    public void otherPay(Message msg, String orderid, String token) {
        mModel.otherPay(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 8;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls the repository's pacarMoney for the order; success sends what 9 with a PayBaseBean,
     * the fourth request in this class whose result has that type.
     */
    public void payCarMoney(Message msg, String orderid, String token) {
        mModel.pacarMoney(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 9;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches one page of the merchant's coupon configs. type, page and sizes are passed through
     * unchanged as strings, and success sends what 1 with the returned list exactly as received,
     * with no filtering here.
     */
    public void getMerchantCouponList(Message msg, String merchantid, String type, String page, String sizes, String token) {
        mModel.getMerchantCouponList(merchantid, type, page, sizes, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<HomeDataBean.CouponConfigsBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<HomeDataBean.CouponConfigsBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches a single coupon config by id through the repository's getyhq; success sends what 10.
     */
    public void getYHQ(Message msg, String id, String token) {
        mModel.getyhq(id, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<HomeDataBean.CouponConfigsBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 10;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * Queries the payment result for an order through getpayResoult; success sends what 12 with an
     * OtherPayBean.
     */
    public void getPayResout(Message msg, String orderid, String token) {
        mModel.getpayResoult(orderid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 12;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Pays an order with token, order id and psw. Success and two specific failure kinds each send
     * their own code with the response data, and every other failure is shown as text.
     */
    public void yuePay(Message msg, String token, String orderId, String psw) {
        mModel.yuePay(token, orderId, psw)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 14;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (bean.isErrorPsw()) {
                            msg.what = 15;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if(bean.isError()){
                            msg.what = 16;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                        else {
                            // Remaining failures show the server message and send no code.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the handler reference is cleared; from here on the
        // presenter must not start new requests.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
