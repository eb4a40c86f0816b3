/*
 * Drives balance recharge. createOrder on MoneyService creates a recharge order for an amount.
 * alipayOrder and weixinOrder on RechargeService request payment data for an order id. Each
 * returns the service Observable unchanged.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.MoneyService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RechargeRepository implements IModel {
    private IRepositoryManager mManager;

    public RechargeRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * The reply body is a plain String, whereas weixinOrder replies with an AppWeixinBean.
     */
    public Observable<BaseJson<String>> alipayOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(orderId,token);
    }

    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(orderId,token);
    }

    /**
     * money is a String sent exactly as received, so its format, and any zero or negative amount,
     * is left to the server.
     */
    public Observable<BaseJson<MoneyRechageBean>> createOrder(String money,String token) {
        return mManager.createRetrofitService(MoneyService.class).createOrder(money,token);
    }

    @Override
    public void onDestroy() {
    }
}
