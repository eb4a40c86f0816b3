/*
 * Loads one StopDetailBean from ParkService for a coid and type, and sends no token with the
 * request.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class InparkRecordRepository implements IModel {

    private IRepositoryManager mManager;

    public InparkRecordRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * Nothing is cached in this class, so each call goes back to the service.
     */
    public Observable<BaseJson<StopDetailBean>> getStopDetail(String coid,String type) {
        return mManager.createRetrofitService(ParkService.class).getStopDetail(coid,type);
    }

    @Override
    public void onDestroy() {

    }


}
