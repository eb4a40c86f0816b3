/*
 * Drives the phone-number change through UpdatePhoneRepository, with one method per request and
 * one what code per success. Each method builds the same chain. The request runs on an io thread,
 * the loading indicator is shown and hidden on the main thread, and a successful reply goes into
 * the given Message and straight to its target. The presenter keeps no state between calls, so the
 * screen decides the order of sending codes, checking them and submitting the change. Failed
 * answers only show the server text, and transport errors go to the RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.UpdatePhoneRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Changing the phone number. what codes: 0 code sent to the old phone, 1 phone changed, 2 code
 * sent to the new phone, 3 system info, 4 old-phone code checked, 5 new-phone code checked.
 */
public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneRepository> {
    /**
     * Given to each ErrorHandleSubscriber when it is built; the subscribers keep their own
     * reference after onDestroy clears this one.
     */
    private RxErrorHandler mErrorHandler;

    public UpdatePhonePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UpdatePhoneRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Only the token is sent; the SystemInfoBean comes back as what 3.
     */
    public void sysInfo(Message msg, String token) {
        mModel.sysInfo(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // The disposable goes to BasePresenter so the request dies with the presenter;
                    // the later subscribeOn(mainThread) runs showLoading on the main thread.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<SystemInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SystemInfoBean> baseJson) {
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
     * The arguments reach the repository in the same order (token, phone, newcode, oldcode), so
     * both codes travel in one request and neither is checked here first.
     */
    public void updatePhone(Message msg, String token, String phone, String newcode, String oldcode) {
        mModel.updatePhone(token, phone, newcode, oldcode)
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
                        // Only a body marked as successful sends what 1; a rejected change leaves
                        // the screen with the server text alone.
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
     * The phone, code and type are forwarded as given, and type is not interpreted here. The
     * request is the same one checkMessageCode2 sends, and on success this method reports what 4.
     */
    public void checkMessageCode(Message msg, String phone, String code, String type) {
        mModel.checkCode(phone, code, type)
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
     * The request is the same as in checkMessageCode, and only the success code differs (what 5),
     * so the target knows which check finished.
     */
    public void checkMessageCode2(Message msg, String phone, String code, String type) {
        mModel.checkCode(phone, code, type)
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
                        if (baseJson.isSuccess()) {
                            msg.what = 5;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A wrong code produces no what 5, so the screen stays at the step it
                            // was on.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes the token rather than a phone number, with type forwarded unchanged; success is
     * reported as what 0.
     */
    public void sendCode(Message msg, String token, String type) {
        mModel.sendCode(token, type)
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
                        if (baseJson.isSuccess()) {
                            // The reply data is typed Object and is passed as obj even when it is
                            // null.
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes an explicit phone number and type; success is reported as what 2.
     */
    public void sendMessageCode(Message msg, String phone, String type) {
        mModel.sendMessageCode(phone, type)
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
                        if (baseJson.isSuccess()) {
                            msg.what = 2;
                            msg.obj = baseJson.getData();
                            // Delivered at once and not recycled, so what and obj stay readable
                            // while the target handles them.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; later calls would build subscribers with no handler.
        this.mErrorHandler = null;
    }
}
