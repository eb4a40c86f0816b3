/*
 * Backs a settings screen with two SetService requests, one for system info and one for an about
 * page. Both reply with a SystemInfoBean and are returned without extra handling.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SetRepository implements IModel {
    private IRepositoryManager mManager;

    public SetRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<SystemInfoBean>> sysInfo(String token) {
        return mManager.createRetrofitService(SetService.class).sysInfo(token);
    }
    /**
     * Calls SetService.getAboutme; its reply type matches sysInfo, so both fill the same bean
     * class.
     */
    public Observable<BaseJson<SystemInfoBean>> getAboutMe(String token) {
        return mManager.createRetrofitService(SetService.class).getAboutme(token);
    }
    @Override
    public void onDestroy() {
    }
}
