/*
 * Requests version data from HomeService.getupdate, which takes no arguments, and returns the
 * VersionBean wrapped in BaseJson.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MainRepository implements IModel {

    private IRepositoryManager mManager;

    public MainRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * Neither a token nor a local version value is sent; any version comparison is left to whoever
     * subscribes.
     */
    public Observable<BaseJson<VersionBean>> getVersionData() {
        return mManager.createRetrofitService(HomeService.class).getupdate();
    }

    @Override
    public void onDestroy() {

    }


}
