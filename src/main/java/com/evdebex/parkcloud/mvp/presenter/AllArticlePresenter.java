/*
 * Loads two paged lists, AdvertBean entries and WriteListBean entries filtered by keyword, through
 * the repository and hands each to the view through a Message. Both methods run the request on IO,
 * show and hide the loading indicator on the main thread and route stream errors to the
 * RxErrorHandler. Each success sends what 0 with its list, so a view using both must tell them
 * apart by the Message it passed or by the element type of obj; a server-side failure only shows
 * the message.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.AllArticleRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AdvertBean;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AllArticlePresenter extends BasePresenter<AllArticleRepository> {
    private RxErrorHandler mErrorHandler;

    public AllArticlePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AllArticleRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * page and sizes are Strings passed through unparsed, so for example "1" and "10" reach the
     * repository as text; no range check happens here.
     */
    public void advertList(final Message msg, String page, String sizes) {
        mModel.advertList(page, sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Tracked so destroying the presenter cancels the call; doFinally then still
                    // hides the loading indicator.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<AdvertBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<AdvertBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // No Message is sent on this branch, so the target receives no what
                            // value for this request.
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }


                });
    }
/*列表*/

    public void getWriteList(final Message msg, String page, String sizes, String keyword, String token) {
        // Takes token last, after keyword; all four values go to the repository unchanged.
        mModel.getWriteList(page, sizes, keyword, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<WriteListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<WriteListBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // Same what 0 as advertList, so obj here is a List of WriteListBean
                            // rather than of AdvertBean.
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
        super.onDestroy();
        // Cleared after super.onDestroy, so neither list request may be issued afterwards.
        this.mErrorHandler = null;
    }
}
