/*
 * Model-layer data source for a stop-detail screen: it keeps the framework's repository manager
 * and turns one call into a ParkService request returned as an Observable.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ParkDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkDetailRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * The token comes first and coid second, matching the service call; both are Strings, so
     * swapping them still compiles but sends the wrong values.
     */
    public Observable<BaseJson<StopDetailBean>> getStopDetail(String token, String coid) {
        return mManager.createRetrofitService(ParkService.class).getStopDetail(token,coid);
    }
    @Override
    public void onDestroy() {
    }
}
