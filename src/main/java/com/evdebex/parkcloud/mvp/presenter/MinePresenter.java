/*
 * Turns each account-area request into one repository call and reports the outcome back through
 * the caller's Message. Every request method builds the same chain: the call runs on an io thread,
 * loading is shown when the chain is subscribed and hidden in doFinally, and on success the
 * response data goes into msg.obj under a fixed what code before the message is handed to its
 * target. A rejected response shows its server text instead, and getInfo also clears the screen
 * stack when the server reports an expired login. Transport errors go to the RxErrorHandler held
 * from construction until onDestroy.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.app.Activity;

import com.evdebex.parkcloud.app.base.VIPBean;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.MineRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;
import com.evdebex.parkcloud.mvp.model.entity.user.CarMoneyBean;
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

/**
 * Mine tab, parking beans, VIP levels and orders. what codes: 0 user info, 1 head image set,
 * 2 bean records, 3 orders, 4 recharge order, 5 pay type, 6 Alipay, 7 other pay, 8 WeChat,
 * 10 VIP levels, 12 pay result, 16 enabled pay types.
 */
public class MinePresenter extends BasePresenter<MineRepository> {
    /**
     * Error handler from the app component that every ErrorHandleSubscriber below is built with;
     * it is set in the constructor and cleared in onDestroy, so request methods rely on being
     * called in between.
     */
    private RxErrorHandler mErrorHandler;

    public MinePresenter(AppComponent appComponent) {
        // The repository created here becomes mModel, the source of every observable this
        // presenter subscribes to.
        super(appComponent.repositoryManager().createRepository(MineRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Fetches pay types for a type and object id. A successful PayBaseBean reaches the target as
     * what 16, while getPaytype delivers the same bean class as what 5, so the target has to tell
     * them apart by what, not by the class of obj.
     */
    public void getpaytypenew(Message msg, String type, String objectId, String token) {
        // Operator order matters here: the subscribeOn(io) nearest the source decides where the
        // network call runs, the later subscribeOn(mainThread) makes doOnSubscribe, and so
        // showLoading, run on the main thread, and observeOn(mainThread) brings onNext and
        // doFinally back to the main thread for the view calls.
        mModel.getPaytypenew(type, objectId, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registering the disposable with the presenter ties the request to the
                    // presenter's lifetime; if it is disposed, doFinally still runs and hides the
                    // loading view.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> baseJson) {
                        // Only isSuccess counts as a result; on any other response the message is
                        // never delivered, so the target gets no what code and the user only sees
                        // the server text.
                        if (baseJson.isSuccess()) {
                            msg.what = 16;
                            msg.obj = baseJson.getData();
                            // what and obj are set before the hand-off because the target reads
                            // both from this same Message object.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Same chain keyed by an order id alone; success arrives as what 5 with a PayBaseBean in obj.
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
                    // Runs on the main thread because of observeOn above, so the view can be
                    // touched directly.
                    @Override
                    public void onNext(BaseJson<PayBaseBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 5;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks for the payment result of an order. Success arrives as what 12 with an OtherPayBean,
     * the same class otherPay delivers as what 7.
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
                            msg.what = 12;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Creates a recharge order for the amount string, which is passed to the repository unchanged
     * with no parsing or range check here; success arrives as what 4 with a MoneyRechageBean.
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
                            msg.what = 4;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests WeChat payment data for an order; success arrives as what 8 with an AppWeixinBean
     * in obj.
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
     * Requests Alipay data for an order. Unlike the other payment calls the data is a plain
     * String, so the target receives what 6 with a String in obj.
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
                            msg.what = 6;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Starts another payment route for an order; success arrives as what 7 with an OtherPayBean.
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
                            msg.what = 7;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the user profile; success arrives as what 0 with a UserInfoBean. It is the only method
     * in this presenter that also checks isNotLogin.
     */
    public void getInfo(Message msg, String token) {
        mModel.getInfo(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserInfoBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseJson.isNotLogin()) {
                            // An expired login opens the login screen and closes every other
                            // screen, as the home and order presenters do.
                            try {
                                // On this branch the message is never delivered and no server text
                                // is shown; the navigation is the only visible effect. Any
                                // exception from routing or finishing is printed by the catch
                                // below and goes no further, so onNext ends normally and doFinally
                                // still hides the loading view.
                                MyRouter.LOGIN("您的登录信息已过期，请您重新登录");
                                // The activity list is read after the routing call and walked by
                                // index; each entry that is not a LoginActivity is finished, so a
                                // login screen already on the list stays open. A null or empty
                                // list leaves nothing to finish.
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if (activityList != null && activityList.size() > 0) {
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        if (!(activity instanceof LoginActivity)) {
                                            activity.finish();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other failure, where isSuccess is false and the expired-login
                            // flag is not set, only shows the server message.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the VIP levels; success arrives as what 10 with a List of VIPBean, handed over without
     * any check, so an empty list reaches the target like any other.
     */
    public void getVipList(Message msg, String token) {
        mModel.getVipList(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VIPBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VIPBean>> baseJson) {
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
     * Category, page number and page size are passed as strings straight to the repository with no
     * range check here. Each page arrives as what 2 with a List of CarMoneyBean, so any page
     * counting is up to the caller.
     */
    public void getCarmoneyList(Message msg, String category, String pageNum, String pageSize, String token) {
        mModel.getCarMoneyList(category, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<CarMoneyBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<CarMoneyBean>> baseJson) {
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
     * Sends a new head image URL. The server answers with the updated UserInfoBean, delivered as
     * what 1, which is kept apart from getInfo's what 0 even though obj has the same class.
     */
    public void setInfo(Message msg, String headImageUrl, String token) {
        mModel.setInfo(headImageUrl, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserInfoBean> baseJson) {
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
     * Lists orders filtered by pay status, paged the same way as getCarmoneyList; success arrives
     * as what 3 with a List of OrderInfoBean.
     */
    public void getOrderList(Message msg, String payStatus, String pageNum, String pageSize, String token) {
        mModel.getOrderList(payStatus, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<OrderInfoBean>>>(mErrorHandler) {
                    // Rejected responses here do not check isNotLogin, so an expired login only
                    // shows the server message.
                    @Override
                    public void onNext(BaseJson<List<OrderInfoBean>> baseJson) {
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

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the handler reference is cleared; after this no
        // request method should be called, since each one builds its subscriber from that field.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
