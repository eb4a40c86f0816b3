/*
 * Supplies a park-information screen with two ParkService calls, one for a park's detail and one
 * for its channel list, each returned as the service's Observable with no extra processing.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ParkInfoRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkInfoRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<ParkDetailBean>> getParkDetail(String token, String paid) {
        return mManager.createRetrofitService(ParkService.class).getParkDetail(token, paid);
    }
    /**
     * Coordinates are passed as Strings, exactly as the caller formats them; getChannelList in
     * ParkSearchRepository makes the same request.
     */
    public Observable<BaseJson<List<ParkChannelBean>>> getChannelList(String token, String paid, String longitude, String latitude) {
        return mManager.createRetrofitService(ParkService.class).getChannelList(token, paid,longitude,latitude);
    }
    @Override
    public void onDestroy() {
    }
}
