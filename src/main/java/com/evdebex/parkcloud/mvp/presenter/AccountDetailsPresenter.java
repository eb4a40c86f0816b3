/*
 * Fetches a list of AccountDetailsBean records for a token and did through the repository and
 * reports the result to the view through a Message. The request runs on an IO thread while the
 * loading indicator and result delivery happen on the main thread; stream errors go to the shared
 * RxErrorHandler. Success sends what 0 with the list, and a server-side failure sends what 1 with
 * the server message rather than showing it.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.util.Log;

import com.evdebex.parkcloud.mvp.model.AccountDetailsRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AccountDetailsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AccountDetailsPresenter extends BasePresenter<AccountDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public AccountDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AccountDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


/* 物业费-获开门流水*/

    public void getPropertyFeeGetDoorsMoneyLog(final Message msg, String token, int did) {
        try {
            // The second subscribeOn, placed after doOnSubscribe, makes that callback run on the
            // main thread, while the earlier subscribeOn(Schedulers.io()) still moves the request
            // itself onto IO.
            mModel.getPropertyFeeGetDoorsMoneyLog(token, did)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                    .doOnSubscribe(disposable -> {
                        // Registering the disposable lets the base presenter cancel the request
                        // when it is destroyed; doFinally still hides the loading indicator in
                        // that case.
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseJson<List<AccountDetailsBean>>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseJson<List<AccountDetailsBean>> baseJson) {
                            if (baseJson.isSuccess()) {
                                msg.what = 0;
                                msg.obj = baseJson.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                // Here obj holds the server's message String instead of a list, so
                                // the target must check what before casting obj.
                                msg.what = 1;
                                msg.obj = baseJson.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                                Log.e("mmmmmmiiis", "--2");
                            }
                        }


                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the chain land here; errors
            // emitted later go to ErrorHandleSubscriber, not to this catch.
            Log.e("mmmmmmiiis", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; a request made afterwards would build its subscriber with
        // a null handler, so requests must come before destroy.
        this.mErrorHandler = null;
    }
}
