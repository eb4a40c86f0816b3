/*
 * Requests one page of common questions from CommonQuesRepository and hands the list to the screen
 * in the caller's Message. The request runs on io, loading is shown around it, and the answer is
 * handled on the main thread.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.CommonQuesRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.set.QuestionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Common questions: what 0 carries the question list.
 */
public class CommonQuesPresenter extends BasePresenter<CommonQuesRepository> {
    /**
     * Passed to the subscriber so stream errors are reported through the app's handler.
     */
    private RxErrorHandler mErrorHandler;

    public CommonQuesPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CommonQuesRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * page, sizes and type are passed untouched; the presenter does no paging arithmetic, so the
     * caller decides which page to ask for next.
     */
    public void getQuestionList(Message msg, String page, String sizes, String type, String token) {
        mModel.getQuestionList(page, sizes, type, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later subscribeOn(mainThread).
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<QuestionListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<QuestionListBean>> baseJson) {
                        // A non-success answer shows the server text and sends no what code.
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            // obj is List<QuestionListBean> for what 0.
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
        this.mErrorHandler = null;
    }
}
