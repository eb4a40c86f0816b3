/*
 * Covers a balance top-up for one ccid across two services. ParkService creates the recharge order
 * for rc_money and reports recharge info. RechargeService turns an order id into a payment result.
 * The payment methods take only orderId and token and never see ccid or the amount.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceToCheckBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceTopupImputBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class BalanceTopupOrderRepository implements IModel {

    private IRepositoryManager mManager;

    public BalanceTopupOrderRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * rc_money is a double and is sent as it is, with no rounding or range check here.
     */
    public Observable<BaseJson<BalanceTopupImputBean>> propertyfeerechargecreateorder(String token, int ccid, double rc_money) {
        return mManager.createRetrofitService(ParkService.class).propertyfeerechargecreateorder(token, ccid, rc_money);
    }

    public Observable<BaseJson<BalanceToCheckBean>> propertyFeeGetRechargeInfo(String token, int ccid) {
        return mManager.createRetrofitService(ParkService.class).propertyFeeGetRechargeInfo(token, ccid);
    }

    /**
     * alipayOrder's result arrives as a plain String inside BaseJson, while weixinOrder's arrives
     * as a structured AppWeixinBean.
     */
    public Observable<BaseJson<String>> alipayOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(orderId, token);
    }

    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(orderId, token);
    }

    @Override
    public void onDestroy() {

    }


}
