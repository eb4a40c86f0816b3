/*
 * Loads the user's invitation summary and claims an invitation reward, and reports both to the
 * view through the caller's Message. Both methods share one pipeline: the request runs on an io
 * thread, loading is shown on subscribe and hidden at any end, and results are observed on the
 * main thread. Transport errors go to the app's RxErrorHandler. The what field tells the view
 * which call succeeded: 0 for the summary, 1 for the reward.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MyInviteRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.MyInviteBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyInvitePresenter extends BasePresenter<MyInviteRepository> {

    /**
     * Passed to every ErrorHandleSubscriber so transport errors are handled in one place; cleared
     * in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MyInvitePresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(MyInviteRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    public void getMyInvit(Message msg, String token) {
        // RetryWithDelay is given a retry count of 0, so a failed request passes straight to the
        // error handler. doOnSubscribe sits under the main-thread subscribeOn, so showLoading runs
        // on the UI thread.
        mModel.getMyInvit(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    // doFinally hides loading after success, error or disposal, so the indicator
                    // is cleared even when the error handler takes the failure.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<MyInviteBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MyInviteBean> baseJson) {
                        // A failure reported in the body is shown as text, and the view gets no
                        // message.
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

    /**
     * type is passed to the repository unchanged. The reward payload is typed only as Object, so
     * the view must cast msg.obj itself.
     */
    public void getInvitReward(Message msg, String type, String token) {
        mModel.getInvitReward(type, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what = 1 keeps this result apart from getMyInvit's 0 when the view
                            // handles both in one place.
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            // The body reported failure, so the server's text is shown instead of
                            // delivering the Message.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler reference after the base teardown.
        this.mErrorHandler = null;
    }
}
