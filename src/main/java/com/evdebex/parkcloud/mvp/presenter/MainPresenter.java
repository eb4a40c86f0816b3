/*
 * Asks MainRepository for the app's version data and hands it to the main screen for its update
 * check. The request runs on io with loading shown around it, and the answer is handled on the
 * main thread.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MainRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Main screen: what 0x001 carries the version data for the update check.
 */
public class MainPresenter extends BasePresenter<MainRepository> {
    /**
     * Handed to the subscriber so a failed version request is reported through the app's error
     * handler.
     */
    private RxErrorHandler mErrorHandler;

    public MainPresenter(AppComponent appComponent) {
        // Supplies the mModel that getVersionData calls.
        super(appComponent.repositoryManager().createRepository(MainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Takes no token, so it can run before any login is stored.
     */
    public void getVersionData(Message msg) {
        mModel.getVersionData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later subscribeOn(mainThread); the
                    // fetch itself stays on io.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<VersionBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<VersionBean> baseJson) {
                        // A non-success answer shows the server text, and the view gets no version
                        // data.
                        if (baseJson.isSuccess()) {
                            // 0x001 is the integer 1, so the view may compare what with either
                            // form.
                            msg.what = 0x001;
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
        super.onDestroy();
        // Set to null after super.onDestroy; calling getVersionData afterwards would give the
        // subscriber a null handler.
        this.mErrorHandler = null;
    }
}
