/*
 * Saves the password-free payment setting through a single UserService call created by the shared
 * repository manager.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：免密支付
 */

public class NoninductiveRepository implements IModel {
    private IRepositoryManager mManager;

    public NoninductiveRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    //设置免密支付
    public Observable<BaseJson<Object>> updateFreeMoney(String freeMoney, String isclose, String token){
        // freeMoney and isclose are strings forwarded without validation here, and the result
        // carries no typed data.
        return mManager.createRetrofitService(UserService.class).updateFreeMoney( freeMoney,isclose,token);
    }
    @Override
    public void onDestroy() {

    }
}
