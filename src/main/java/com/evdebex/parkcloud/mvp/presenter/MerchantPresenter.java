/*
 * Serves the merchant screens through MerchantRepository: lists, detail, categories, areas, tab
 * data, comments, coupons, favourites, complaints and reports. Each of its eleven request methods
 * builds the same RxJava chain. The request runs on io with no retry, loading is shown on
 * subscribe and hidden at the end, and the answer is handled on the main thread. Only a success
 * fills the caller's Message and reaches handleMessage. The methods differ in the repository call,
 * the data type and msg.what. collect and submitReportMerchant both answer with 6, so a view using
 * both must track which one it started.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MerchantRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;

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
 * Merchants (生活 tab, search, detail, comments, complaints). what codes: 0 merchant info,
 * 1 categories, 2 merchant list, 3 areas, 4 tab data, 5 comment sent, 6 collected or report
 * sent, 7 hot merchants, 8 comments, 10 coupon received.
 */
public class MerchantPresenter extends BasePresenter<MerchantRepository> {
    /**
     * Shared by every request's ErrorHandleSubscriber; cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MerchantPresenter(AppComponent appComponent) {
        // The repository created here is the mModel that all eleven request methods call.
        super(appComponent.repositoryManager().createRepository(MerchantRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * orderCode, score, content, images and token are forwarded to addcomplant unchanged; score
     * stays a string and is not range-checked here.
     */
    public void submitComplant(Message msg, String orderCode, String score, String content, String images, String token) {
        mModel.addcomplant(orderCode, score, content, images, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    // Registers the request so the presenter can dispose of it when it is
                    // destroyed.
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
                            // what 5 is sent only by this method.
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
     * The id, token and coordinates go to getMerchantInfoById as strings; no coordinate is parsed
     * here.
     */
    public void getMerchantInfo(Message msg, String id, String token, String longitude, String latitude) {
        mModel.getMerchantInfoById(id, token, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MerChantInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MerChantInfoBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // obj is a single MerChantInfoBean, while getMerchantList sends a list
                            // of the same type under what 2.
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
     * getyhq receives the id and token; the answer is one CouponConfigsBean nested in
     * HomeDataBean.
     */
    public void getYHQ(Message msg, String id, String token) {
        mModel.getyhq(id, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<HomeDataBean.CouponConfigsBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what 10 is used only for the coupon answer.
                            msg.what = 10;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * mid, state and token are forwarded unchanged; the presenter does not interpret the state
     * string.
     */
    public void collect(Message msg, String mid, String state, String token) {
        mModel.collect(mid, state, token)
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
                            // The same code 6 is sent after a report, so the view needs its own
                            // record of which request it made.
                            msg.what = 6;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * pageNum is passed as given, so the caller chooses the next page; state is forwarded unread.
     */
    public void getPinglunList(Message msg, String pageNum, String mid, String state, String token) {
        mModel.getPinglunList(pageNum, mid, state, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<EvAluatesBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<EvAluatesBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // obj is List<EvAluatesBean> for what 8.
                            msg.what = 8;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Forwards the report to the repository's jubao call with mid, content, images and token in
     * that order.
     */
    public void submitReportMerchant(Message msg, String mid, String content, String images, String token) {
        mModel.jubao(mid, content, images, token)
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
                            // Shares code 6 with collect, as described above.
                            msg.what = 6;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Only the area and token are sent; the answer uses the same MerchantTypeBean list type as the
     * categories.
     */
    public void getHotMerchant(Message msg, String area, String token) {
        mModel.getHotMerchant(area, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MerchantTypeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MerchantTypeBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // Because what 1 carries the same list type, what 7 is the only way
                            // the view can tell hot merchants from categories.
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
     * All nine filters and paging values are forwarded as strings in the same order; none are
     * checked or defaulted here.
     */
    public void getMerchantList(Message msg, String longitude, String latitude, String distance, String key, String area, String categoryId, String pageNum, String pageSize, String token) {
        mModel.getMerchantList(longitude, latitude, distance, key, area, categoryId, pageNum, pageSize, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MerChantInfoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MerChantInfoBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // obj is List<MerChantInfoBean> for what 2.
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
     * Takes no token or filter; getAddressList is called with no arguments.
     */
    public void getAddress(Message msg) {
        mModel.getAddressList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<String>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // The areas arrive as List<String> under what 3.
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
     * Only the token is sent to getMerchantType.
     */
    public void getMerchantInfoType(Message msg, String token) {
        mModel.getMerchantType(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,0为重试次数,2为延迟时间,单位秒
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MerchantTypeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MerchantTypeBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what 1 carries the category list as List<MerchantTypeBean>.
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
     * Sends no token; the whole tab answer arrives as one HomeDataBean.
     */
    public void getLiveData(Message msg) {
        mModel.getLiveData()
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
                            // what 4 carries the HomeDataBean for the tab.
                            msg.what = 4;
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
        // Subscribers already built keep their handler; a request started after this would pass
        // null.
        this.mErrorHandler = null;
    }
}
