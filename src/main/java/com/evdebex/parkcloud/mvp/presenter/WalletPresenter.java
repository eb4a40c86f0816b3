/*
 * Loads a user's wallet data from WalletRepository by token: a page of balance records and the
 * user's profile. Both calls run the repository request on an io thread, bracket it with the
 * view's showLoading and hideLoading, and deliver successes through the caller's Message on the
 * main thread. getInfo also handles a not-logged-in answer by opening the login screen and closing
 * the other open screens. getBalanceList only shows the server message for any refusal.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.app.Activity;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.WalletRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.money.AccountListBean;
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
 * Wallet: what 0 balance records, what 1 user info.
 */
public class WalletPresenter extends BasePresenter<WalletRepository> {
    /**
     * Shared by both subscribers and set to null in onDestroy, after the base presenter's own
     * teardown.
     */
    private RxErrorHandler mErrorHandler;

    public WalletPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(WalletRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * page and sizes are strings passed through as given. A success carries the raw record list as
     * obj; no paging or merging is done here.
     */
    public void getBalanceList(Message msg, String page, String sizes, String token) {
        mModel.getBalanceList(page, sizes, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<AccountListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<AccountListBean>> baseJson) {
                        // The view tells the two results apart only by what: 0 here, 1 in getInfo.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    public void getInfo(Message msg, String token) {
        // Same request shape as getBalanceList; only the handling of a refused answer differs.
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
                        // Success hands the UserInfoBean to the view as what 1.
                        if (baseJson.isSuccess()) {
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseJson.isNotLogin()) {
                            // An expired login opens the login screen and closes every other
                            // screen, as the home and order presenters do.
                            try {
                                MyRouter.LOGIN("您的登录信息已过期，请您重新登录");
                                // The list comes from AppManager; a null or empty list closes
                                // nothing.
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if (activityList != null && activityList.size() > 0) {
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        // LoginActivity instances are skipped, so only the other
                                        // screens are finished.
                                        if (!(activity instanceof LoginActivity)) {
                                            activity.finish();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from routing or finishing is printed and swallowed
                                // here, so it is not thrown out of onNext; in this branch the view
                                // gets neither a message nor a toast.
                                e.printStackTrace();
                            }
                        } else {
                            // Any other refusal just shows the server text.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
