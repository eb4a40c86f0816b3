/*
 * Backs a park search screen. Paged park lists and channel lists come from ParkService, and a
 * save-or-delete action goes to UserService. Each method hands back the service Observable
 * untouched.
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

public class ParkSearchRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkSearchRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<List<ParkListBean>>> getParkList(String token, String longitude, String latitude,
                                                                String distance, String keyword, String page, String sizes) {
        // A fixed "0" is inserted between keyword and page, so the service receives eight
        // arguments while callers pass seven. For example, getParkList(t, lng, lat, d, "abc", "1",
        // "10") sends t, lng, lat, d, "abc", "0", "1", "10".
        return mManager.createRetrofitService(ParkService.class).getParkList(token,longitude,latitude,distance,keyword,"0",page,sizes);
    }
    public Observable<BaseJson<List<ParkChannelBean>>> getChannelList(String token, String paid, String longitude, String latitude) {
        return mManager.createRetrofitService(ParkService.class).getChannelList(token, paid,longitude,latitude);
    }
    public Observable<BaseJson<Object>> saveOrDe(String paid, String op, String token) {
        return mManager.createRetrofitService(UserService.class).saveOrDe(paid,op,token);
    }
    @Override
    public void onDestroy() {
    }
}
