/*
 * Fetches the user's coupons through UserService, which the shared manager creates. One call takes
 * only a token and returns a list of MyCouponBean. The other also takes an id and returns a list
 * of the coupon configs nested in HomeDataBean.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.user.MyCouponBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyCouponRepository implements IModel {
    private IRepositoryManager mManager;

    public MyCouponRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    public Observable<BaseJson<List<MyCouponBean>>> getMyCouponList( String token){
        return mManager.createRetrofitService(UserService.class).getMyCouponList(token);
    }
    /**
     * The token goes before the id here, and the result type differs from getMyCouponList, so the
     * two calls are not interchangeable.
     */
    public Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> getMyCouponList_new(String token, String id){
        return mManager.createRetrofitService(UserService.class).getMyCouponList_new(token,id);
    }
    @Override
    public void onDestroy() {

    }
}
