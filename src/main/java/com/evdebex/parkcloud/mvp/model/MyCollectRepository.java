/*
 * Serves the favourites screens: parking-lot and merchant favourites lists, toggling a lot's
 * favourite state, and listing a lot's channels. Each method gets UserService or ParkService from
 * the shared manager and returns its Observable unchanged.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：收藏列表
 */

public class MyCollectRepository implements IModel {
    private IRepositoryManager mManager;

    public MyCollectRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    //"0"：停车场收藏
    public Observable<BaseJson<List<ParkListBean>>> getCollectList( String longitude, String latitude, String pageNum, String pageSize, String token){
        // The constant type code is prepended here, so callers pass only position, paging and
        // token; the merchant list below does the same with its own code.
        return mManager.createRetrofitService(UserService.class).getCollectList("0",longitude,latitude,pageNum,pageSize,token);
    }
    //"1"：商户收藏
    public Observable<BaseJson<List<MerChantInfoBean>>> getCollectMerchantList( String longitude, String latitude, String pageNum, String pageSize, String token){
        return mManager.createRetrofitService(UserService.class).getCollecmerChanttList("1",longitude,latitude,pageNum,pageSize,token);
    }
    /**
     * Sends parkingGarageId, hashStatus and token as given; the nearby-parking repository makes
     * the same call.
     */
    public Observable<BaseJson<Object>> saveOrDe( String parkingGarageId, String hashStatus, String token){
        return mManager.createRetrofitService(UserService.class).saveOrDe(parkingGarageId,hashStatus,token);
    }

    //通道列表
    public Observable<BaseJson<List<ParkChannelBean>>> getChannelList( String token, String parkingGarageId, String longitude,String latitude){
        // Same call as the channel list in the nearby-parking repository, with the same service
        // and the same argument order.
        return mManager.createRetrofitService(ParkService.class).getChannelList(token, parkingGarageId, longitude,latitude);
    }

    @Override
    public void onDestroy() {

    }
}
