/*
 * Queries a paged list of parks by location, distance, keyword and sort, lists channels for a paid
 * value, and sends a save-or-delete operation, each through the repository with the same Rx
 * pipeline. Every call reports success by filling the caller's Message and delivering it to the
 * view. what is 0 for the park list, 1 for channels, 2 for the save/delete result and 3 for the
 * second park list. Failures reported in the body are shown as text, and transport errors go to
 * the shared RxErrorHandler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.NearyardRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NearyardPresenter extends BasePresenter<NearyardRepository> {

    /**
     * Error handler from the app component, given to each subscriber below and nulled in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NearyardPresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(NearyardRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    /**
     * All query arguments are Strings handed to the repository as given; page, sizes and distance
     * are neither parsed nor checked here.
     */
    public void getParkList(Message msg, String token, String longitude, String latitude, String distance, String keyword, String sort, String page, String sizes) {
        // The request runs on io because that subscribeOn is closest to the source. The later
        // main-thread subscribeOn only governs doOnSubscribe, so showLoading runs on the UI
        // thread. The retry count of 0 means errors are not retried.
        mModel.getParkList(token, longitude, latitude, distance, keyword, sort, page, sizes)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable)->{
                    // Registering the disposable with the presenter ties the request to the
                    // presenter's lifetime.
                    addDispose(disposable);  // avoid memory leaks
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    // Runs after success, error or disposal, so loading is always hidden once the
                    // request ends.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkListBean>> baseJson) {
                        // A delivered body can still report failure. Only success fills the
                        // Message, and what = 0 marks it as the first park list.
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
     * Sends exactly the same request as getParkList. Only the what code differs (3 instead of 0),
     * so the view can tell the two results apart.
     */
    public void getParkList2(Message msg, String token, String longitude, String latitude, String distance, String keyword, String sort, String page, String sizes) {
        mModel.getParkList(token, longitude, latitude, distance, keyword, sort, page, sizes)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkListBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // 3 is the code the view uses to separate this result from
                            // getParkList's 0.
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
     * paid and the coordinates go to the channel request unchanged. The view receives the channel
     * list under what = 1.
     */
    public void getChannelList(Message msg, String token, String paid, String longitude, String latitude) {
        mModel.getChannelList(token, paid, longitude, latitude)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ParkChannelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ParkChannelBean>> baseJson) {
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
     * paid, op and token are forwarded unchanged. The response data is untyped, so the view gets
     * whatever the body carries.
     */
    public void saveOrDe(Message msg, String paid, String op, String token) {
        mModel.saveOrDe(paid, op, token)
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
                            // what = 2 separates the save/delete result from the list (0), channel
                            // (1) and second list (3) results.
                            msg.what = 2;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            // The body reported failure, so its text is shown and the view
                            // receives no Message.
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
