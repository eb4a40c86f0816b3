/*
 * Asks HomeService for the app version record; the request takes no token and no parameters.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class VersionInfoRepository  implements IModel
{
    private IRepositoryManager mManager;

    public VersionInfoRepository(IRepositoryManager repositoryManager)
    {
        this.mManager = repositoryManager;
    }

    /**
     * HomeService.getupdate is a POST with no form body; subscribing to the returned Observable is
     * what sends it.
     */
    public Observable<BaseJson<VersionBean>> getVersionData()
    {
        return  mManager.createRetrofitService(HomeService.class).getupdate();
    }

    @Override
    public void onDestroy()
    {

    }
}
