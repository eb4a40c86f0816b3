/*
 * Reads the user's invitation data and requests an invitation reward, both through UserService,
 * which the shared manager creates on each call.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.MyInviteBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyInviteRepository implements IModel {
    private IRepositoryManager mManager;

    public MyInviteRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    public Observable<BaseJson<MyInviteBean>> getMyInvit( String token){
        return mManager.createRetrofitService(UserService.class).getMyInvit( token);
    }

    /**
     * The reward call needs a uid as well as the token and returns an untyped BaseJson<Object>
     * result.
     */
    public Observable<BaseJson<Object>> getInvitReward( String uid, String token){
        return mManager.createRetrofitService(UserService.class).getInvitReward(uid, token);
    }
    @Override
    public void onDestroy() {

    }
}
