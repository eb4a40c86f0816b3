/*
 * Runs the balance top-up screen's network calls: fetching recharge info, creating a recharge
 * order, then requesting payment data for an order id through alipayOrder or weixinOrder. Each
 * public method wraps the repository's observable in the same RxJava chain: the request runs on
 * the io scheduler, the view's loading state is shown on subscribe and hidden in doFinally on
 * every ending, and results are observed on the main thread. Results reach the view through the
 * caller's Message, which gets an even what code with the response data on success or the next odd
 * code with the server message on failure. Errors raised by the stream skip onNext and go to the
 * shared RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.util.Log;

import com.evdebex.parkcloud.mvp.model.BalanceTopupOrderRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceToCheckBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceTopupImputBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BalanceTopupPresenter extends BasePresenter<BalanceTopupOrderRepository> {

    /**
     * Taken from the AppComponent and passed to every ErrorHandleSubscriber below; onDestroy sets
     * it to null, so request methods must only be called before teardown.
     */
    private RxErrorHandler mErrorHandler;

    public BalanceTopupPresenter(AppComponent appComponent) {
        // The repository manager supplies the BalanceTopupOrderRepository instance that the base
        // class then exposes as mModel.
        super(appComponent.repositoryManager().createRepository(BalanceTopupOrderRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Fetches recharge info for the token and did pair; the view gets what 0 with a
     * BalanceToCheckBean on success, or what 1 with the server's message string otherwise.
     */
    public void propertyFeeGetRechargeInfo(Message msg, String token,int did) {
        mModel.propertyFeeGetRechargeInfo(token,did)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The subscription is registered with the base presenter. Because the
                    // subscribeOn(mainThread) comes right after this block, this callback and
                    // showLoading run on the main thread, while the earlier subscribeOn(io) keeps
                    // the request itself on the io scheduler.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<BalanceToCheckBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<BalanceToCheckBean> bean) {
                       // A response whose isSuccess is false still arrives here rather than in
                       // onError, so this branch is the only place its msg text is passed to the
                       // view.
                       if(bean.isSuccess()){
                           msg.what=0;
                           msg.obj=bean.getData();
                           msg.handleMessageToTargetUnrecycle();
                       }else{
                           msg.what=1;
                           msg.obj= bean.getMsg();
                           msg.handleMessageToTargetUnrecycle();
                       }
                    }
                });
    }
    /**
     * Creates a recharge order for the amount, passing money on unchanged as a double; success
     * sends what 2 with a BalanceTopupImputBean, failure what 3 with the server message.
     */
    public void propertyfeerechargecreateorder(Message msg, String token,int did,double money) {
        // The try covers only building and subscribing the chain; errors from the request itself
        // arrive later, asynchronously, through ErrorHandleSubscriber and never reach this catch.
        try {
            mModel.propertyfeerechargecreateorder(token,did,money)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseJson<BalanceTopupImputBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseJson<BalanceTopupImputBean> bean) {
                            if(bean.isSuccess()){
                                msg.what=2;
                                msg.obj=bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }else{
                                msg.what=3;
                                msg.obj= bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("mmmmmmjj","-----000-----"+e.toString());
        }
    }
    /**
     * Requests payment data for an existing order; what 4 carries the returned String and what 5
     * the server message. The argument order here is orderid then token, the reverse of the
     * recharge methods.
     */
    public void alipayOrder(Message msg, String orderid, String token) {
        mModel.alipayOrder(orderid,token)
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
                        if(bean.isSuccess()){
                            msg.what=4;
                            msg.obj=bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.what=5;
                            msg.obj= bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }
    /**
     * Same chain as alipayOrder, but the data is an AppWeixinBean under what 6 and the failure
     * message goes under what 7; both branches also write bean.getMsg() to the error log.
     */
    public void weixinOrder(Message msg, String orderid, String token) {
        try {
            mModel.weixinOrder(orderid, token)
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
                                msg.what = 6;
                                msg.obj = bean.getData();
                                Log.e("mmmmmmjj","-----222-----"+bean.getMsg());
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.what = 7;
                                msg.obj = bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                                Log.e("mmmmmmjj","-----111-----"+bean.getMsg());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("mmmmmmjj","-----000-----"+e.toString());
        }
    }

    /**
     * The base teardown runs first, then the handler reference is dropped; any request method
     * called after this would build its subscriber with a null handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
