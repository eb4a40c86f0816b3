/*
 * Gives the merchant screens one object for reaching the home-service endpoints: merchant details,
 * categories, hot merchants, comments, listings, complaints, reports, areas, home data, coupons
 * and favourites. Every method asks the shared repository manager for the HomeService interface at
 * call time. It returns that service's Observable unchanged, with no mapping, caching or threading
 * added. The injected manager is the only state, so calls may come in any order and none depends
 * on another.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：商户请求
 */

public class MerchantRepository implements IModel {
    /**
     * Set once by the constructor and read by every method; if it is null, each call fails with a
     * NullPointerException.
     */
    private IRepositoryManager mManager;

    public MerchantRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    //获取商户信息
    public Observable<BaseJson<MerChantInfoBean>> getMerchantInfoById(String id, String token, String longitude,String latitude){
        return mManager.createRetrofitService(HomeService.class).merchantInfoById(id,token,longitude,latitude);
    }
    //商户分类
    public Observable<BaseJson<List<MerchantTypeBean>>> getMerchantType(String token){
        return mManager.createRetrofitService(HomeService.class).merchantType(token);
    }
    //热门商户
    public Observable<BaseJson<List<MerchantTypeBean>>> getHotMerchant(String area, String token){
        return mManager.createRetrofitService(HomeService.class).getHotMerchant(area,token);
    }
    //获取当前商户评论
    public Observable<BaseJson<List<EvAluatesBean>>> getPinglunList(String pageNum, String mid, String state, String token){
        // A fixed "10" is inserted as the second service argument, right after pageNum, so callers
        // cannot choose that value; the other arguments keep their order.
        return mManager.createRetrofitService(HomeService.class).getPinglunList(pageNum,"10",mid,state,token);
    }
    //商户列表
    public Observable<BaseJson<List<MerChantInfoBean>>> getMerchantList(String longitude,String latitude,String distance,String key,String area,String categoryId,String pageNum,String pageSize,String token){
        // All nine strings go through by position in this order, so swapping two arguments still
        // compiles but sends the wrong values.
        return mManager.createRetrofitService(HomeService.class).merchantList(longitude,latitude,distance,key,area,categoryId,pageNum,pageSize,token);
    }
    public Observable<BaseJson> addcomplant(String orderCode,String overallscore,String commentcontent,String commentimages,String token){
        return mManager.createRetrofitService(HomeService.class).addcomplant(orderCode,overallscore,commentcontent,commentimages,token);
    }
    public Observable<BaseJson> jubao(String orderCode,String overallscore,String commentcontent,String token){
        return mManager.createRetrofitService(HomeService.class).jubao(orderCode,overallscore,commentcontent,token);
    }
    /**
     * Takes no token, unlike most calls in this class.
     */
    public Observable<BaseJson<List<String>>> getAddressList(){
        return mManager.createRetrofitService(HomeService.class).getAddress();
    }
    public Observable<BaseJson<HomeDataBean>> getLiveData(){
        return mManager.createRetrofitService(HomeService.class).getLiveData();
    }
    /**
     * Returns a single coupon config nested in HomeDataBean, while getMerchantCouponList returns a
     * list of the same type.
     */
    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> getyhq(String id,String token){
        return mManager.createRetrofitService(HomeService.class).getYhq(id,token);
    }
    public Observable<BaseJson> collect(String mid, String state,String token){
        return mManager.createRetrofitService(HomeService.class).collect(mid,state,token);
    }
    public Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> getMerchantCouponList(String mPage, String pageNum, String pageSize, String id, String token){
        return mManager.createRetrofitService(HomeService.class).merchantCouponList(mPage,pageNum,pageSize,id,token);
    }
    /**
     * Nothing to release, because the class holds only the manager reference and keeps no
     * subscriptions.
     */
    @Override
    public void onDestroy() {

    }
}
