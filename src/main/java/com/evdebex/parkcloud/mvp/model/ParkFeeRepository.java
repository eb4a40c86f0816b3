/*
 * Wraps the network calls that a parking-fee payment screen needs. Fee info and order creation go
 * through ParkService, payment-type lookup and third-party pay through HomeService, and Alipay,
 * WeChat and balance payment through RechargeService. Each method asks the shared repository
 * manager for the service interface and returns its Observable unchanged, so response handling,
 * threading and errors fall to the caller. The class keeps no state besides the manager.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.PayFeeInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ParkFeeRepository implements IModel {
    private IRepositoryManager mManager;

    public ParkFeeRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<PayFeeInfoBean>> payInfo(String token, String coid) {
        return mManager.createRetrofitService(ParkService.class).payInfo(token,coid);
    }

    public Observable<BaseJson<OrderInfoBean>> createOrder(String token, String coid) {
        return mManager.createRetrofitService(ParkService.class).createOrder(token,coid);
    }

    /**
     * Arguments go orderid then token here, while yuePay takes the token first; all are Strings,
     * so a swapped call still compiles.
     */
    public Observable<BaseJson<PayBaseBean>> getPaytype(String orderid, String token) {
        return mManager.createRetrofitService(HomeService.class).getPaytype(orderid, token);
    }

    //获取支付方式
    public Observable<BaseJson<PayBaseBean>> getPaytypenew(String type, String objectId, String token){
        // Unlike getPaytype, this goes through RechargeService and sends a type string ahead of
        // the object id.
        return mManager.createRetrofitService(RechargeService.class).getPaytypenew(type,objectId,token);
    }
    public Observable<BaseJson<String>> alipayOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(orderId,token);
    }

    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(orderId,token);
    }

    /**
     * The password is forwarded exactly as received; this layer does no checking or encoding of
     * it.
     */
    public Observable<BaseJson<Object>> yuePay(String token,String orderId,String password) {
        return mManager.createRetrofitService(RechargeService.class).yuePay(token,orderId,password);
    }

    public Observable<BaseJson<OtherPayBean>> otherPay(String orderid, String token) {
        return mManager.createRetrofitService(HomeService.class).otherPay(orderid, token);
    }

    /**
     * Uses the same orderid-then-token order as otherPay and calls HomeService.getPayResout.
     */
    public Observable<BaseJson<OtherPayBean>> getpayResoult(String orderid, String token) {
        return mManager.createRetrofitService(HomeService.class).getPayResout(orderid, token);
    }
    @Override
    public void onDestroy() {
    }
}
