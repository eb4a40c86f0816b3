/*
 * Signs the user in by phone code or by WeChat key through LoginRepository, and sends login
 * verification codes. Each success is reported to the screen by msg.what. Both login paths call
 * saveToken before telling the screen, so code reacting to what 1 or 2 can already read the stored
 * token. The three request methods share one RxJava chain. The request runs on io, loading is
 * shown on subscribe and hidden at the end, and answers are handled on the main thread.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.text.TextUtils;

import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.mvp.model.LoginRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Phone and WeChat login: what 0 code sent, 1 logged in, 2 WeChat answer. A login that
 * carries a token stores it under "TOKEN", where every screen reads it.
 */
public class LoginPresenter extends BasePresenter<LoginRepository> {
    /**
     * Protected rather than private, so subclasses in this package tree can also reach the
     * handler.
     */
    protected RxErrorHandler mErrorHandler;

    public LoginPresenter(AppComponent appComponent) {
        // The repository created here is the mModel that all three requests call.
        super(appComponent.repositoryManager().createRepository(LoginRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * phone, code and cpcode go to the repository unchanged and in that order.
     */
    public void login(Message msg, String phone, String code, String cpcode) {
        mModel.login(phone, code, cpcode)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Shown on the main thread, since the later subscribeOn(mainThread) controls
                    // where doOnSubscribe runs.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<LoginBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<LoginBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // The token is written before handleMessage runs, so the view can use
                            // it as soon as it sees what 1.
                            saveToken(baseJson.getData());
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed login stores nothing and sends no what code.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * phone and type are forwarded unchanged; the result only signals that the code was sent.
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
                            // what 0 carries the answer data, which is typed only as Object.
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
     * The key is sent as the only argument; no token is needed to ask.
     */
    public void wxLogin(Message msg, String key) {
        mModel.wxlogin(key)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<LoginBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<LoginBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // Same storing rule as login. An answer with an empty token still
                            // reaches the view as what 2 with its LoginBean, so the view must
                            // check it.
                            saveToken(baseJson.getData());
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
     * Every screen reads the login from the "TOKEN" preference, so it is kept before the screen
     * moves on. An answer without a token (a WeChat account not yet bound) leaves the stored one
     * alone.
     */
    protected static void saveToken(LoginBean loginBean) {
        // A null bean, or a token for which TextUtils.isEmpty is true (null or zero length), skips
        // the write and keeps any token already stored.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getToken())) {
            // A non-empty token overwrites any earlier value under the same key.
            PreferencesUtils.setString("TOKEN", loginBean.getToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests in flight keep their own subscriber's handler; only new requests would see
        // null.
        this.mErrorHandler = null;
    }
}
