/*
 * Fetches the coupon list for a given status through the repository on an IO thread and delivers
 * it on the main thread. Loading is shown at subscription and hidden when the stream ends. A
 * successful BaseJson puts the list of HomeDataBean.CouponConfigsBean into msg.obj under code 0,
 * while a failed one only shows its message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MyCouponRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyCouponPresenter extends BasePresenter<MyCouponRepository> {

    private RxErrorHandler mErrorHandler;

    public MyCouponPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(MyCouponRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    public void getMyCouponList(Message msg, String tokenId, String status) {
        // The public method name differs from the repository call it uses, getMyCouponList_new,
        // and status is passed through unchanged.
        mModel.getMyCouponList_new(tokenId, status)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<HomeDataBean.CouponConfigsBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<HomeDataBean.CouponConfigsBean>> data) {
                        if (data.isSuccess()) {
                            // Code 0 is the only code this presenter sends, so any message the
                            // target gets from it is a coupon list.
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup, so no request should start once the presenter is destroyed.
        this.mErrorHandler = null;
    }
}
