/*
 * Fetches data for a payment result screen through PaySuccessRepository. getPayres loads a
 * PaySuccessBean for an id and getYHQ loads the details of one coupon config; each result goes
 * into the caller's Message, with what 1 and 10 respectively. Both use the io-then-main-thread
 * pipeline with a loading indicator around the request, and transport errors go to the shared
 * RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PaySuccessRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.PaySuccessBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PaySuccessPresenter extends BasePresenter<PaySuccessRepository> {
    private RxErrorHandler mErrorHandler;

    public PaySuccessPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PaySuccessRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getPayres(Message msg, String coid, String accToken){
        // coid is passed to the repository's getYhq_hot call together with the token, and the
        // result is typed as PaySuccessBean. The later subscribeOn(mainThread) keeps showLoading
        // on the main thread, while the earlier subscribeOn runs the call on io.
        mModel.getYhq_hot(coid, accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<PaySuccessBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<PaySuccessBean> returJson) {
                if (returJson.isSuccess()){
                    // what 1 carries the bean; a failed response only shows the server message and
                    // dispatches nothing.
                    msg.what = 1;
                    msg.obj = returJson.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(returJson.getMsg());
                }
            }
        });

    }

    //查询优惠券详情
    public void getYHQ(Message msg, String id, String accToken){
        // id and token go to getyhq; success delivers a single HomeDataBean.CouponConfigsBean
        // under what 10.
        mModel.getyhq(id, accToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    msg.getTarget().hideLoading();//隐藏进度条
                }).subscribe(new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseJson<HomeDataBean.CouponConfigsBean> returJson) {
                if (returJson.isSuccess()){
                    msg.what = 10;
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
        // super.onDestroy disposes the requests added with addDispose, and then the handler
        // reference is released, so neither method should be called afterwards.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
