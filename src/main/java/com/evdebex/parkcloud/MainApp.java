/*
 * Sets up process-wide state at startup. onCreate stores the Application in a static field, builds
 * the Retrofit client and wraps it with an error handler in the AppComponent that the framework
 * reads back through getAppComponent. It then starts routing, push, the OkGo uploader, the image
 * picker and the WeChat API in turn. Other classes reach the Context through getInstance, which
 * returns null until onCreate has run.
 */
package com.evdebex.parkcloud;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdebex.parkcloud.app.ResponseErrorListenerImpl;
import com.evdebex.parkcloud.mvp.model.api.Api;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口：框架的 AppComponent（服务器地址取系统属性 parkcloud.domain，默认 Api.APP_DOMAIN）、
 * ARouter，以及推送、微信、上传和选图的初始化。
 */
public class MainApp extends Application implements App {
    private static MainApp instance;
    public static ImagePicker imagePicker;
    private AppComponent mAppComponent;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before everything else so that any code called later in onCreate, or afterwards,
        // gets a non-null instance.
        instance = this;
        AppManager.getAppManager().init(this);
        // The base URL can be overridden with the parkcloud.domain system property; HttpUtil reads
        // the same property, so both clients point at one server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("parkcloud.domain", Api.APP_DOMAIN))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mAppComponent = new AppComponent(new RepositoryManager(retrofit),
                new RxErrorHandler(this, new ResponseErrorListenerImpl()));
        // The debug switches are set before ARouter.init, as ARouter requires.
        if (Constants.IS_DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        JPushInterface.init(this);
        // OkGo has to be initialized before HttpUtil builds any request.
        OkGo.getInstance().init(this);
        imagePicker = ImagePicker.getInstance();
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
