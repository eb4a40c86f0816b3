/*
 * Serves a payment-success screen with two requests, each returned as the raw Observable. One
 * fetches the payment result for an order from RechargeService; the other fetches a single coupon
 * configuration by ccid from HomeService.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.PaySuccessBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PaySuccessRepository implements IModel {
    private IRepositoryManager mManager;

    public PaySuccessRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * Calls RechargeService.getPayres, so the reply is a PaySuccessBean for the given orderId.
     */
    public Observable<BaseJson<PaySuccessBean>> getYhq_hot(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).getPayres(orderId,token);
    }
    /**
     * The reply type is the CouponConfigsBean nested inside HomeDataBean.
     */
    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> getyhq(String ccid, String token) {
        return mManager.createRetrofitService(HomeService.class).getYhq(ccid,token);
    }
    @Override
    public void onDestroy() {
    }
}
