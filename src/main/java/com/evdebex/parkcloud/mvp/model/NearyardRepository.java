/*
 * Serves the nearby-parking screen: searching parking lots by position, distance, city and
 * keyword, listing a lot's channels, and toggling a lot's favourite state. Search and channels go
 * through ParkService and favourites through UserService. Each service is created from the shared
 * manager on every call.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NearyardRepository implements IModel {
    private IRepositoryManager mManager;

    public NearyardRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    //搜索停车场
    public Observable<BaseJson<List<ParkListBean>>> getParkList(String token, String longitude, String latitude, String distance, String cityName, String keyword, String pageNum, String pageSize){
        // The token is the first argument here, unlike the favourite call, where it comes last;
        // the other seven strings follow in the declared order.
        return mManager.createRetrofitService(ParkService.class).getParkList(token, longitude, latitude, distance,cityName,keyword,pageNum,pageSize);
    }
    //通道列表
    public Observable<BaseJson<List<ParkChannelBean>>> getChannelList( String token, String parkingGarageId, String longitude,String latitude){
        return mManager.createRetrofitService(ParkService.class).getChannelList(token, parkingGarageId, longitude,latitude);
    }
    //收藏
    public Observable<BaseJson<Object>> saveOrDe( String parkingGarageId, String hashStatus, String token){
        return mManager.createRetrofitService(UserService.class).saveOrDe(parkingGarageId,hashStatus,token);
    }
    @Override
    public void onDestroy() {

    }
}
