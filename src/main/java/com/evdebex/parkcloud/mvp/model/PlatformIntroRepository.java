/*
 * Fetches one text entry of the given type through UserService.getCopyWritingList for a platform
 * introduction screen; RegisterProtocolRepository makes the same call.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.set.PlatforIntroBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PlatformIntroRepository implements IModel {
    private IRepositoryManager mManager;

    public PlatformIntroRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * The reply holds one PlatforIntroBean rather than a list.
     */
    public Observable<BaseJson<PlatforIntroBean>> getCopyWritingList(String type, String token) {
        return mManager.createRetrofitService(UserService.class).getCopyWritingList(type,token);
    }
    @Override
    public void onDestroy() {
    }
}
