/*
 * Reads and updates the user's park, merchant and system messages through the messaging
 * repository, reporting each outcome through the caller's Message under a fixed what code. Each
 * request method uses one chain: the repository call runs on an io thread, loading is shown on the
 * main thread at subscribe time and hidden in doFinally, success data goes into msg.obj before
 * delivery, and a rejected response shows its server text. Only getIsMsgHas also handles an
 * expired login by clearing the activity stack. Transport errors go to the RxErrorHandler kept
 * from the constructor until onDestroy.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.app.Activity;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.MsgNotifyRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;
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
 * Messages. what codes: 0 park messages, 1 message read, 2 merchant messages, 3 system
 * messages, 4 park message detail, 5 merchant message detail, 7 all read, 12 unread flags.
 */
public class MsgNotifyPresenter extends BasePresenter<MsgNotifyRepository> {
    /**
     * Error handler from the app component that every subscriber below is built with; it is
     * non-null only between the constructor and onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MsgNotifyPresenter(AppComponent appComponent) {
        // The created repository becomes mModel, the source of every request observable in this
        // presenter.
        super(appComponent.repositoryManager().createRepository(MsgNotifyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Marks messages read in bulk, passing status and allnum to the repository unchanged. The
     * subscriber uses the raw BaseJson type, so obj carries whatever getData returns without a
     * declared type, and the target gets what 7.
     */
    public void readAllMsg(Message msg, String status, String allnum, String token) {
        // The later subscribeOn(mainThread) only moves doOnSubscribe, and with it showLoading,
        // onto the main thread; the request itself still starts on the io scheduler given first.
        mModel.readallMsg(status, allnum, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registering the disposable ties the request to the presenter's lifetime; on
                    // disposal doFinally still hides the loading view.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        // A rejected response is never delivered to the target; the user only sees
                        // the server text.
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
     * Checks for unread messages; the answer comes back as a HomeDataBean and reaches the target
     * as what 12. This is the one method here whose failure path also checks isNotLogin.
     */
    public void getIsMsgHas(Message msg, String status, String msgStr, String token) {
        mModel.getIsMsgHas(status, msgStr, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<HomeDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<HomeDataBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 12;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseJson.isNotLogin()) {
                            // An expired login opens the login screen and closes every other
                            // screen, as the home and order presenters do.
                            try {
                                // On this branch nothing is delivered and no server text is shown.
                                // An exception from routing or finishing activities is printed by
                                // the catch and goes no further, so onNext ends normally.
                                MyRouter.LOGIN("您的登录信息已过期，请您重新登录");
                                // Walked by index after the routing call; each activity that is
                                // not a LoginActivity is finished, so a LoginActivity already on
                                // the list stays open. A null or empty list is skipped.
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
                            // Reached when isSuccess is false and the response is not flagged as
                            // an expired login.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads one merchant message by id; success arrives as what 5 with a single MsgListBean.
     */
    public void getMsgMerchantInfo(Message msg, String status, String id, String token) {
        mModel.getMsgMerchantInfo(status, id, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MsgListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MsgListBean> baseJson) {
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
     * Loads one park message by id. It delivers the same MsgListBean class as the merchant detail
     * but as what 4, so the target tells them apart by what.
     */
    public void getMsgParkInfo(Message msg, String status, String id, String token) {
        mModel.getMsgParkInfo(status, id, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MsgListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MsgListBean> baseJson) {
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
     * Pages system messages by status, passing page number and size as strings with no check here;
     * success arrives as what 3 with a List of MsgListBean.
     */
    public void getMsgSysList(Message msg, String status, String pageNum, String pageSize, String token) {
        mModel.getMsgSysList(status, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MsgListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MsgListBean>> baseJson) {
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
     * Marks one message read by type and id. Like readAllMsg it uses raw BaseJson, so obj is
     * untyped data, delivered as what 1.
     */
    public void readMsg(Message msg, String type, String mid, String token) {
        mModel.readMsg(type, mid, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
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
     * Pages merchant messages; success arrives as what 2 with a List of MsgListBean, an empty list
     * included.
     */
    public void getMsgMerchantList(Message msg, String status, String pageNum, String pageSize, String token) {
        mModel.getMsgMerchantList(status, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MsgListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MsgListBean>> baseJson) {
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
     * Pages park messages; success arrives as what 0 with a List of MsgListBean, the same element
     * class as the merchant and system lists.
     */
    public void getMsgParkList(Message msg, String status, String pageNum, String pageSize, String token) {
        mModel.getMsgParkList(status, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MsgListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MsgListBean>> baseJson) {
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

    @Override
    public void onDestroy() {
        // The base cleanup runs before the handler is cleared; after this no request method should
        // be called, since each one builds its subscriber from that field.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
