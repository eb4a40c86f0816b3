/*
 * Fetches system settings information, a SystemInfoBean, from SetService, which the shared
 * repository manager provides.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ParkAskRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkAskRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    //获取设置信息
    public Observable<BaseJson<SystemInfoBean>> sysInfo(String token){
        // Creates the service on each call and returns its Observable as is; only the token is
        // sent.
        return mManager.createRetrofitService(SetService.class).sysInfo(token);
    }
    @Override
    public void onDestroy() {

    }
}
