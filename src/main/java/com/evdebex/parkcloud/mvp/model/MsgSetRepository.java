/*
 * Backs the message settings with two calls: saving push-notification settings through SetService
 * and reading the user profile through UserService. Each service is created by the shared manager
 * on every call.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MsgSetRepository implements IModel {
    private IRepositoryManager mManager;

    public MsgSetRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    //消息推送设置
    public Observable<BaseJson<Object>> messageSet(String extra, String extra2, String extra3, String token){
        // The three extra strings are forwarded in order, with no checks or defaults added here.
        return mManager.createRetrofitService(SetService.class).messageSet(extra,extra2,extra3,token);
    }

    //个人信息
    public Observable<BaseJson<UserInfoBean>> getInfo(String token){
        return mManager.createRetrofitService(UserService.class).getInfo(token);
    }

    @Override
    public void onDestroy() {

    }
}
