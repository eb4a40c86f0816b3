/*
 * Gathers home-related requests from three services. ParkService serves the plate list, SetService
 * serves the write list and push, and HomeService serves the rest: banners, home data, coupons,
 * scan entry, adverts and property fee info. Every method returns the service Observable
 * unchanged, so error handling, threading and combining several requests fall to the caller. The
 * coupon calls share one type, HomeDataBean.CouponConfigsBean, returned either as a single item or
 * as a list.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AdvertBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BannerBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class HomeRepository implements IModel {

    private IRepositoryManager mManager;

    public HomeRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * 获取已绑定车牌号
     */
    public Observable<BaseJson<List<PlateUserBean>>> getPlateList(String token) {
        // This is the same ParkService.getPlateList call that CarsInfoRepository makes.
        return mManager.createRetrofitService(ParkService.class).getPlateList(token);
    }


    /**
     * 广告轮播
     */
    public Observable<BaseJson<List<BannerBean>>> bannerList(String page, String pagenumber) {
        return mManager.createRetrofitService(HomeService.class).bannerList(page, pagenumber);
    }

    /**
     * 首页信息
     */
    public Observable<BaseJson<HomeDataBean>> getHomeData(String lot, String lat, String token) {
        // lot and lat go before token, the same order that merchantInfo uses in
        // BuyOrderRepository.
        return mManager.createRetrofitService(HomeService.class).homeData(lot, lat,token);
    }

    /**
     * 获取红包信息
     */
    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> couponInfo(String ccid, String token) {
        return mManager.createRetrofitService(HomeService.class).couponInfo(ccid, token);
    }

    /**
     * 领取红包
     */
    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> getyhq(String cpid, String money) {
        // getyhq sends only cpid and money, with no token.
        return mManager.createRetrofitService(HomeService.class).getYhq(cpid, money);
    }

    /**
     * 使用红包
     */
    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> usehq(String money, String cpid, String ccid) {
        // The argument order differs from getyhq: money comes first, then cpid, then ccid.
        return mManager.createRetrofitService(HomeService.class).useYhq(money, cpid, ccid);
    }

    /**
     * 获取所有优惠券
     */
    public Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> getMerchantCouponList(String cpid, String money, String
            status, String page, String sizes) {
        return mManager.createRetrofitService(HomeService.class).merchantCouponList(cpid, money, status, page, sizes);
    }

    /**
     * 扫码入场
     */
    public Observable<BaseJson<HomeDataBean>> getErweimaData(String cpid, String status) {
        // Scan entry returns a HomeDataBean, the same type as getHomeData, but it is keyed by cpid
        // and status instead of position.
        return mManager.createRetrofitService(HomeService.class).getErweimaData(cpid, status);
    }

    public Observable<BaseJson<HomeDataBean>> getIsMsgHas(String status, String msgStr, String token) {
        return mManager.createRetrofitService(HomeService.class).getIsMsgHas(token);
    }

    /**
     * 广告列表:
     */
    public Observable<BaseJson<List<AdvertBean>>> advertList(String page, String sizes) {
        return mManager.createRetrofitService(HomeService.class).advertList(page, sizes);
    }

    /**
     * Only iccode is sent; no token goes with this request.
     */
    public Observable<BaseJson<List<PropertyBean>>> propertyFeeInfo(String iccode) {
        return mManager.createRetrofitService(HomeService.class).propertyFeeInfo(iccode);
    }

    public Observable<BaseJson<List<WriteListBean>>> getWriteList(String page, String sizes, String cpid, String token) {
        return mManager.createRetrofitService(SetService.class).getWriteList(page, sizes, cpid,token);
    }

    /**
     * push sends tag, type and phone to SetService, with no token.
     */
    public Observable<BaseJson<Object>> push(String tag, String type, String phone) {
        return mManager.createRetrofitService(SetService.class).push(tag, type, phone);
    }

    @Override
    public void onDestroy() {

    }


}
