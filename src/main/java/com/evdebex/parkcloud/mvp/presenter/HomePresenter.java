/*
 * Connects the home screen's views to HomeRepository. Each request method calls one repository
 * endpoint on the IO scheduler, showing and hiding loading on the main thread. On a successful
 * reply it puts the data in msg.obj with a numeric what code and hands the Message back to its
 * target view. Failed replies show the server's text. For several endpoints, a not-logged-in reply
 * opens the login route and finishes every other tracked activity. Stream errors go to the shared
 * RxErrorHandler, which onDestroy nulls after the base class disposes the tracked requests. Two
 * helpers skip the network: one replays cached home data under the live call's code, and one turns
 * notices into a list of titles.
 */
package com.evdebex.parkcloud.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.mvp.model.HomeRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AdvertBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BannerBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Codes sent in msg.what: 0 banners, 1 adverts, 2 write list, 3 push upload, 4 plates, 5 property
 * fees, 6 property-fee failure text, 8 home data (live or cached), 9 coupon detail, 10 coupon
 * claimed, 11 QR data, 12 message check, 13 merchant coupons, 14 coupon used. sendMessage can send
 * any other tag, and the view's handler must switch on these values.
 */
public class HomePresenter extends BasePresenter<HomeRepository>
{
    /**
     * Shared handler from the app component. Every ErrorHandleSubscriber below is built with it,
     * so errors reaching onError are handled there instead of in onNext. It is nulled in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public HomePresenter( AppComponent appComponent )
    {
        // The repository is built by the framework's repository manager and held as mModel.
        super( appComponent.repositoryManager().createRepository( HomeRepository.class ) );
        // Must be set before any request method runs, because each subscriber is constructed with
        // this value.
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 车辆列表
     */
    public void getPlateList( Message msg, String token )
    {
        // The operator order matters. The first subscribeOn runs the repository call on the IO
        // pool. RetryWithDelay(0, 2) allows zero retries with a two-second delay, so a failure
        // goes straight to the error handler. The second subscribeOn makes the doOnSubscribe block
        // run on the main thread, which showLoading needs. observeOn brings onNext and doFinally
        // back to the main thread, and doFinally hides loading on success, error or disposal
        // alike.
        mModel.getPlateList( token )
                .subscribeOn( Schedulers.io() )
                .retryWhen( new RetryWithDelay( 0, 2 ) )
                .doOnSubscribe( disposable ->
                {
                    // Registering the disposable with the base presenter lets the request be
                    // cancelled when the presenter is destroyed.
                    addDispose( disposable );
                    msg.getTarget().showLoading();
                } )
                .subscribeOn( AndroidSchedulers.mainThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doFinally( () -> msg.getTarget().hideLoading() )
                .subscribe( new ErrorHandleSubscriber<BaseJson<List<PlateUserBean>>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<List<PlateUserBean>> baseJson )
                    {
                        // When the reply reports failure, the view's handler is not called. Only
                        // the text is shown, and msg.obj keeps whatever it held before.
                        if ( baseJson.isSuccess() )
                        {
                            // Code 4 tells the view that obj is a List of PlateUserBean.
                            msg.what = 4;
                            msg.obj = baseJson.getData();
                            // The Message is delivered without being recycled, so the view can
                            // hand the same Message to later requests.
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }


    /**
     * 首页数据接口
     */
    public void getHomeData( Message msg, String lat, String lot, String token )
    {
        // The repository receives lot before lat, the reverse of this method's parameter order;
        // callers still pass lat first.
        mModel.getHomeData( lot, lat, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 8 is shared with getHomeCacheData, so cached and fresh home
                            // data reach the same branch in the view.
                            msg.what = 8;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }



    /**
     * 获取优惠券详情
     */
    public void getYHQInfo( Message msg, String id, String token )
    {
        // Same pipeline as getPlateList; only the endpoint, the payload type and the code differ.
        mModel.couponInfo( id,token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean.CouponConfigsBean> baseJson )
                    {

                        if ( baseJson.isSuccess() )
                        {
                            // Code 9 carries a single CouponConfigsBean with the coupon's detail.
                            msg.what = 9;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }

    //获取缓存数据在本地
    public void getHomeCacheData(Message message ){
        // Reads the preferences entry stored under sp_home_data_cach. When nothing is stored, the
        // method does nothing: no loading indicator, no message and no callback. It runs
        // synchronously on the caller's thread.
        if (PreferencesUtils.getHomeData( "sp_home_data_cach" )!=null)
        {
            message.what = 8;
            // The entry is read a second time rather than reused from the check, so each call that
            // finds data does two preference reads.
            message.obj = PreferencesUtils.getHomeData( "sp_home_data_cach" );
            // Sent under code 8, the same as getHomeData, so the view renders cached and network
            // data through one path.
            message.handleMessageToTargetUnrecycle();
        }
    }
    /**
     * 获取一条优惠券
     */
    public void getYHQ( Message msg, String id,  String token )
    {
        // Claims one coupon by id. The reply is typed as the same coupon bean that getYHQInfo
        // returns, but it arrives under its own code.
        mModel.getyhq(  id, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean.CouponConfigsBean> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 10 signals a claimed coupon, with the returned bean in obj.
                            msg.what = 10;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }


    /**
     * 使用优惠券
     */
    public void useYHQ( Message msg, String id, String type, String token )
    {
        // id and type are forwarded unchanged to the repository's usehq call.
        mModel.usehq( id, type, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean.CouponConfigsBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean.CouponConfigsBean> baseJson )
                    {

                        if ( baseJson.isSuccess() )
                        {
                            // Code 14 marks a coupon as used and carries the returned bean.
                            msg.what = 14;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ( baseJson.isNotLogin() )
                        {
                            try
                            {
                                // Session expired. Open the login route with a notice text first,
                                // then finish every activity in AppManager's list that is not a
                                // LoginActivity. Neither showMessage nor the view's handler is
                                // called on this path.
                                MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                // The null and size check keeps the loop from running on a missing
                                // or empty list.
                                if ( activityList != null && activityList.size() > 0 )
                                {
                                    for ( int i = 0; i < activityList.size(); i++ )
                                    {
                                        Activity activity = activityList.get( i );
                                        // LoginActivity instances are skipped, so a login screen
                                        // already in the list stays open.
                                        if ( !( activity instanceof LoginActivity ) )
                                        {
                                            activity.finish();
                                        }
                                    }
                                }

                            } catch ( Exception e )
                            {
                                // Any exception from routing or finishing is printed and
                                // swallowed. onNext still returns normally, so doFinally still
                                // hides the loading view.
                                e.printStackTrace();
                            }
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }


    /**
     * 获取二维码数据
     */
    public void getErweimaData( Message msg, String id, String token )
    {
        // Same pipeline as getPlateList. The QR reply shares the HomeDataBean type with the home
        // call but is told apart by its code.
        mModel.getErweimaData( id, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean> baseJson )
                    {

                        if ( baseJson.isSuccess() )
                        {
                            // Code 11 carries the QR data bean.
                            msg.what = 11;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }

    /**
     * 判断是否有消息
     */
    public void getIsMsgHas( Message msg, String status, String msgStr, String token )
    {
        // status and msgStr are forwarded as given, with no checks here.
        mModel.getIsMsgHas( status, msgStr, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<HomeDataBean>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<HomeDataBean> baseJson )
                    {

                        if ( baseJson.isSuccess() )
                        {
                            // Code 12 carries the message-check result as a HomeDataBean.
                            msg.what = 12;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ( baseJson.isNotLogin() )
                        {
                            try
                            {
                                // Same expiry handling as in useYHQ: login route, then finish
                                // every activity except LoginActivity instances.
                                MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if ( activityList != null && activityList.size() > 0 )
                                {
                                    for ( int i = 0; i < activityList.size(); i++ )
                                    {
                                        Activity activity = activityList.get( i );
                                        if ( !( activity instanceof LoginActivity ) )
                                        {
                                            activity.finish();
                                        }
                                    }
                                }

                            } catch ( Exception e )
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }


    /**
     * 获取商户优惠券列表，每页 10 条
     */
    public void getCoupsData( Message msg, String mid, String type, String page, String token )
    {
        // The page size is fixed at "10". page is passed through as a string, so the caller tracks
        // which page to request next.
        mModel.getMerchantCouponList( mid, type, page, "10", token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<List<HomeDataBean.CouponConfigsBean>>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<List<HomeDataBean.CouponConfigsBean>> baseJson )
                    {

                        if ( baseJson.isSuccess() )
                        {
                            // Code 13 carries one page of the merchant's coupons as a list.
                            msg.what = 13;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ( baseJson.isNotLogin() )
                        {
                            try
                            {
                                // Same expiry handling as in useYHQ; the view gets no message on
                                // this path.
                                MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if ( activityList != null && activityList.size() > 0 )
                                {
                                    for ( int i = 0; i < activityList.size(); i++ )
                                    {
                                        Activity activity = activityList.get( i );
                                        if ( !( activity instanceof LoginActivity ) )
                                        {
                                            activity.finish();
                                        }
                                    }
                                }

                            } catch ( Exception e )
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );
    }


    /**
     * 获取轮播图
     */
    public void bannerList( Message msg, String page, String sizes )
    {
        // Banners and adverts take no token and have no not-logged-in branch, unlike the
        // token-bound calls.
        mModel.bannerList( page, sizes )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<List<BannerBean>>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<List<BannerBean>> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 0 carries the banner list.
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

    /**
     * 获取广告数据
     */
    public void advertList( Message msg, String page, String sizes )
    {
        mModel.advertList( page, sizes )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<List<AdvertBean>>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<List<AdvertBean>> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 1 carries the advert list.
                            msg.what = 1;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }


    /**
     * 获取记录列表
     */
    public void getWriteList( Message msg, String page, String sizes, String keyword, String token )
    {
        // page, sizes and keyword are forwarded as strings, with no trimming or null check here.
        mModel.getWriteList( page, sizes, keyword, token )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<List<WriteListBean>>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<List<WriteListBean>> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            // Code 2 carries the list of WriteListBean records.
                            msg.what = 2;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ( baseJson.isNotLogin() )
                        {
                            try
                            {
                                // Same expiry handling as in useYHQ.
                                MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if ( activityList != null && activityList.size() > 0 )
                                {
                                    for ( int i = 0; i < activityList.size(); i++ )
                                    {
                                        Activity activity = activityList.get( i );
                                        if ( !( activity instanceof LoginActivity ) )
                                        {
                                            activity.finish();
                                        }
                                    }
                                }

                            } catch ( Exception e )
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }

    /**
     * 推送标识上传
     */
    public void push( Message msg, String token, String tag, String platform )
    {
        // Uploads the push tag for the given platform. On success, the view gets code 3 with
        // whatever data the server returned, typed only as Object.
        mModel.push( token, tag, platform )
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
                .subscribe( new ErrorHandleSubscriber<BaseJson<Object>>( mErrorHandler )
                {
                    @Override
                    public void onNext( BaseJson<Object> baseJson )
                    {
                        if ( baseJson.isSuccess() )
                        {
                            msg.what = 3;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ( baseJson.isNotLogin() )
                        {
                            try
                            {
                                // Same expiry handling as in useYHQ.
                                MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                if ( activityList != null && activityList.size() > 0 )
                                {
                                    for ( int i = 0; i < activityList.size(); i++ )
                                    {
                                        Activity activity = activityList.get( i );
                                        if ( !( activity instanceof LoginActivity ) )
                                        {
                                            activity.finish();
                                        }
                                    }
                                }

                            } catch ( Exception e )
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            msg.getTarget().showMessage( baseJson.getMsg() );
                        }
                    }
                } );

    }

    /**
     * Sends any code back to the view with no network call. obj is left untouched, so a reused
     * Message still carries its previous payload. For example, sendMessage(msg, 7) after
     * getHomeData leaves the HomeDataBean in obj.
     */
    public void sendMessage( Message msg, int tag )
    {
        msg.what = tag;
        msg.handleMessageToTargetUnrecycle();
    }


    /**
     * Maps notices to their titles, in list order. For example, notices titled A and B give [A,
     * B]. An empty list gives an empty list, and null titles are kept as null entries.
     */
    public ArrayList<String> getGonggaoData( List<HomeDataBean.NoticesBean> nData )
    {
        // Null input returns null rather than an empty list, so callers must check for both cases.
        if ( nData == null )
        {
            return null;
        }
        ArrayList<String> mStringArray = new ArrayList<>();
        for ( HomeDataBean.NoticesBean data : nData )
        {
            mStringArray.add( data.getTitle() );
        }
        return mStringArray;
    }


    /**
     * 获取物业费信息
     */
    public void propertyFeeInfo( Message msg, String token )
    {
        // The try catches only exceptions thrown while the chain is built or subscribed. Errors
        // emitted by the request itself go to mErrorHandler through the subscriber.
        try
        {
            mModel.propertyFeeInfo( token )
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
                    .subscribe( new ErrorHandleSubscriber<BaseJson<List<PropertyBean>>>( mErrorHandler )
                    {
                        @Override
                        public void onNext( BaseJson<List<PropertyBean>> baseJson )
                        {

                            if ( baseJson.isSuccess() )
                            {
                                // Code 5 carries the list of PropertyBean entries.
                                msg.what = 5;
                                msg.obj = baseJson.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else if ( baseJson.isNotLogin() )
                            {
                                try
                                {
                                    MyRouter.LOGIN( "您的登录信息已过期，请您重新登录" );
                                    List<Activity> activityList = AppManager.getAppManager().getActivityList();
                                    if ( activityList != null && activityList.size() > 0 )
                                    {
                                        for ( int i = 0; i < activityList.size(); i++ )
                                        {
                                            Activity activity = activityList.get( i );
                                            if ( !( activity instanceof LoginActivity ) )
                                            {
                                                activity.finish();
                                            }
                                        }
                                    }

                                } catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            } else
                            {
                                // Unlike the other methods, a failed reply goes to the view as
                                // code 6 with the server text in obj, so the view decides how to
                                // show it.
                                msg.what = 6;
                                msg.obj = baseJson.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }
                    } );
        } catch ( Exception e )
        {
            // The failure is only logged under a fixed tag; the view gets no code.
            Log.e( "mmmmmmmmmmmmmmmklkk", e.toString() );
        }

    }

    @Override
    public void onDestroy()
    {
        // super.onDestroy runs first, so tracked requests are disposed before the handler is
        // released. Any request method called afterwards would build its subscriber with a null
        // handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
