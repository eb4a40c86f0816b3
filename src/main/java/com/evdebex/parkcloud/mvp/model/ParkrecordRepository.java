/*
 * Feeds a parking-record screen with paged lists of stops, of cars currently parked and of past
 * cars, plus a delete call and a system-info request. All calls except sysInfo go to ParkService.
 * sysInfo goes to SetService, the same request that SetRepository.sysInfo makes. Paging values
 * travel as Strings.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import retrofit2.http.Field;

public class ParkrecordRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkrecordRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * status, page and sizes are forwarded as Strings without parsing, so an empty or non-numeric
     * value reaches the server unchanged.
     */
    public Observable<BaseJson<List<StopListBean>>> getStopInfo(String token, String status, String page, String sizes) {
        return mManager.createRetrofitService(ParkService.class).getStopInfo(token, status,page,sizes);
    }

    /**
     * Unlike getStopInfo, no status is sent; only the token and the paging values.
     */
    public Observable<BaseJson<List<NowcarListBean>>> getNowCar(String token, String page, String sizes) {
        return mManager.createRetrofitService(ParkService.class).getNowCar(token,page,sizes);
    }

    public Observable<BaseJson<List<HistorycarListBean>>> getHistoryCar(String token, String puType, String page,String sizes) {
        return mManager.createRetrofitService(ParkService.class).getHistoryCar(token, puType,page,sizes);
    }

    /**
     * The token goes first and coid second, in the same order the service method takes them.
     */
    public Observable<BaseJson<Object>> delCot(String token,@Field("coid") String coid) {
        return mManager.createRetrofitService(ParkService.class).delCot( token,coid);
    }

    public Observable<BaseJson<SystemInfoBean>> sysInfo(String token) {
        return mManager.createRetrofitService(SetService.class).sysInfo(token);
    }

    @Override
    public void onDestroy() {
    }
}
