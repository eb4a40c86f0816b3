/*
 * Requests startup data for a splash screen through SetService.getstartup and returns the
 * Observable unchanged.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SplashRepository implements IModel {
    private IRepositoryManager mManager;

    public SplashRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * Sends no token, and the reply is a list of SystemInfoBean, unlike sysInfo, which returns a
     * single one.
     */
    public Observable<BaseJson<List<SystemInfoBean>>> getstartup() {
        return mManager.createRetrofitService(SetService.class).getstartup();
    }
    @Override
    public void onDestroy() {
    }
}
