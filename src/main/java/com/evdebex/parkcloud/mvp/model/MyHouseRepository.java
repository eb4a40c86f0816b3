/*
 * Loads the user's property-fee records, a list of PropertyBean, with one ParkService call made
 * through the shared repository manager.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：我的房屋
 */

public class MyHouseRepository implements IModel {
    private IRepositoryManager mManager;

    public MyHouseRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    /**
     * Only the token is sent; the Observable is passed back untouched, leaving threading and error
     * handling to the caller.
     */
    public Observable<BaseJson<List<PropertyBean>>> propertyFeeInfo( String token){
        return mManager.createRetrofitService(ParkService.class).propertyFeeInfo( token);
    }
    @Override
    public void onDestroy() {

    }
}
