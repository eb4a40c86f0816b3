/*
 * Fetches one entry-record detail from InparkRecordRepository for a token and coid. It uses the
 * same IO and main-thread scheduling, loading display and shared error handler as the home
 * presenter, and returns the bean to the view under code 0. A failed reply only shows the server's
 * text, and there is no not-logged-in branch. onDestroy disposes tracked requests through the base
 * class, then releases the error handler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.InparkRecordRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class InparkRecordPresenter extends BasePresenter<InparkRecordRepository>
{
    private RxErrorHandler mErrorHandler;

    public InparkRecordPresenter(AppComponent appComponent )
    {
        super( appComponent.repositoryManager().createRepository( InparkRecordRepository.class ) );
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取进场记录详情
     */
    public void getStopDetail( Message msg, String token, String coid )
    {
        // token comes before coid in both this method and the repository call.
        mModel.getStopDetail( token, coid )
                .subscribeOn( Schedulers.io() )
                .retryWhen( new RetryWithDelay( 0, 2 ) )
                .doOnSubscribe( disposable ->
                {
                    addDispose( disposable );
                    msg.getTarget().showLoading();
                } )
                .subscribeOn( AndroidSchedulers.mainThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doFinally( () -> msg.getTarget().hideLoading() )
                .subscribe( new ErrorHandleSubscriber<BaseJson<StopDetailBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<StopDetailBean> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 0 is this presenter's only code; obj holds the StopDetailBean.
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }



    @Override
    public void onDestroy()
    {
        // Disposal happens in the base class before the handler is nulled.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
