/*
 * Sends this screen's repository requests off the main thread and reports each outcome to the view
 * that owns the Message passed in. Every public method builds the same chain: the request runs on
 * Schedulers.io, loading is shown once the subscription starts, results come back on the main
 * thread, and loading is hidden when the stream ends. On a successful BaseJson the payload goes
 * into msg.obj with a method-specific msg.what code, and the message is handed to its target. A
 * failed BaseJson only shows its server message, and stream errors go to the shared
 * RxErrorHandler. The view can tell results apart only by msg.what, so two methods sharing a code
 * would be indistinguishable.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MonthRenewalRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthOrderBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MonthRenewalPresenter extends BasePresenter<MonthRenewalRepository> {
    /**
     * Error handler from the AppComponent, passed to every ErrorHandleSubscriber so stream errors
     * are reported through it rather than reaching onNext.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository is built by the component's repository manager and becomes mModel in the base
     * presenter, so every request method below depends on this constructor having run.
     */
    public MonthRenewalPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(MonthRenewalRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    public void getParkPlate(Message msg, String page, String sizes, String paid, String tokenId) {
        // The first subscribeOn(io) decides where the request itself runs. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe step, which sits above it, onto the
        // UI thread so showLoading can touch views. observeOn(mainThread) makes doFinally and
        // onNext run there too.
        mModel.getParkPlate(page, sizes, paid, tokenId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The subscription is registered through addDispose before the loading
                    // indicator appears, so it can be disposed together with the presenter's other
                    // subscriptions.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, after an error and after disposal, so the
                    // loading indicator is cleared on every path, including the showMessage
                    // branch.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkPlateBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkPlateBean>> data) {
                        // A response can arrive without a stream error yet still report failure,
                        // so isSuccess decides between delivering data and only showing text.
                        if (data.isSuccess()) {
                            // Code 0 marks the plate list result, and msg.obj then holds the List
                            // of ParkPlateBean, which may be whatever getData returns, including
                            // null.
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On failure msg is never delivered, so the target receives no message
                            // with code 0 and only sees the server text.
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void getMonthInfo(Message msg, String ppid, String tokenId) {
        // Same chain as getParkPlate; success is delivered with code 1 and a MonthInfoBean in
        // msg.obj.
        mModel.getMonthInfo(ppid, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<MonthInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MonthInfoBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 1;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void createOrder(Message msg, String ppid, String type, String number, String tokenId) {
        // Same chain; a successful order comes back with code 2 and a MonthOrderBean in msg.obj.
        mModel.createOrder(ppid, type, number, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<MonthOrderBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MonthOrderBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 2;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void alipayOrder(Message msg, String record, String tokenId) {
        // The payload here is a plain String from BaseJson, delivered with code 3, so the target
        // must cast msg.obj to String.
        mModel.alipayOrder(record, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<String> data) {
                        if (data.isSuccess()) {
                            msg.what = 3;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void otherPay(Message msg, String orderid, String tokenId) {
        // Success uses code 8 with an OtherPayBean. getPayResout returns the same bean type under
        // code 12, so the code alone separates the two results.
        mModel.otherPay(orderid, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 8;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void weixinOrder(Message msg, String record, String tokenId) {
        // Delivered with code 4 and an AppWeixinBean in msg.obj.
        mModel.weixinOrder(record, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<AppWeixinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AppWeixinBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 4;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void getPaytype(Message msg, String orderid, String tokenId) {
        // Delivered with code 5. getpaytypenew returns the same PayBaseBean type under code 16, so
        // the target must branch on the code and not on the object's type.
        mModel.getPaytype(orderid, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 5;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void getPayResout(Message msg, String orderId, String tokenId) {
        // Passes its arguments on to the repository's getpayResoult, and success is reported with
        // code 12.
        mModel.getpayResoult(orderId, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<OtherPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<OtherPayBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 12;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    public void getpaytypenew(Message msg, String type, String orderid, String tokenId) {
        // Takes an extra type argument ahead of orderid and reports success with code 16.
        mModel.getPaytypenew(type, orderid, tokenId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayBaseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PayBaseBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 16;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    public void yuePay(Message msg, String tokenId, String orderId, String paypassword) {
        // The repository call takes tokenId first, unlike the other methods here, which pass it
        // last.
        mModel.yuePay(tokenId, orderId, paypassword)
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
                        // A failure is split into three outcomes instead of one: success gives
                        // code 13, isErrorPsw gives 14, isError gives 15, and anything else only
                        // shows the message.
                        if (data.isSuccess()) {
                            msg.what = 13;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (data.isErrorPsw()) {
                            msg.what = 14;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (data.isError()) {
                            msg.what = 15;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Only a response matching none of the three flags falls through to
                            // plain text with no message delivered.
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup. Later callbacks would then build ErrorHandleSubscriber with
        // a null handler, so request methods should not be called after onDestroy.
        this.mErrorHandler = null;
    }
}
