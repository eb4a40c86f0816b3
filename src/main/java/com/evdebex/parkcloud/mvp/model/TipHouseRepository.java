/*
 * Fetches a token holder's list of property-fee entries by handing the call to the ParkService
 * Retrofit interface that the injected repository manager builds.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class TipHouseRepository implements IModel
{
    private IRepositoryManager mManager;

    public TipHouseRepository(IRepositoryManager repositoryManager)
    {
        mManager = repositoryManager;
    }

    /**
     * Returns a cold Observable, so no request goes out until something subscribes; the token is
     * passed through unchanged.
     */
    public Observable<BaseJson<List<PropertyBean>>> propertyFeeInfo(String token)
    {
        return mManager.createRetrofitService(ParkService.class).propertyFeeInfo(token);
    }

    @Override
    public void onDestroy()
    {

    }
}
