/*
 * Gathers the calls for paying property fees. Fee lists and payment-record lists go through
 * SetService. Record detail, order creation, payment-type lookup and third-party pay go through
 * HomeService. Alipay and WeChat orders go through RechargeService. Each method fetches its
 * service from the manager and returns the Observable as is, leaving scheduling and error handling
 * to the caller.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PropertyCreateOrderBean;
import com.evdebex.parkcloud.mvp.model.entity.property.RecordToPropertyBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PayPropertyRepository implements IModel {
    private IRepositoryManager mManager;

    public PayPropertyRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * statuss is an int, unlike the String parameters most repositories here use; keyword comes
     * before it and the token comes last.
     */
    public Observable<BaseJson<List<PayCostPropertyBean>>> feeGetList(String keyword, int statuss, String token) {
        return mManager.createRetrofitService(SetService.class).feeGetList(keyword,statuss,token);
    }

    /**
     * page and limit are ints passed straight through with no bounds check, so zero or negative
     * values reach the service unchanged.
     */
    public Observable<BaseJson<List<RecordToPropertyBean>>> getRecordList(int page, int limit, String token) {
        return mManager.createRetrofitService(SetService.class).getRecordList(page,limit,token);
    }

    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(orderId,token);
    }
    public Observable<BaseJson<String>> alipayOrder(String orderId, String token) {
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(orderId,token);
    }
    public Observable<BaseJson<PayBaseBean>> getPaytype(String orderid, String token) {
        return mManager.createRetrofitService(HomeService.class).getPaytype(orderid, token);
    }

    public Observable<BaseJson<OtherPayBean>> otherPay(String orderid, String token) {
        return mManager.createRetrofitService(HomeService.class).otherPay(orderid, token);
    }

    /**
     * orderId is an int here, while weixinOrder and alipayOrder in this class take a String
     * orderId.
     */
    public Observable<BaseJson<RecordPropertyDetailBean>> getById(int orderId, String token) {
        return mManager.createRetrofitService(HomeService.class).getById(orderId, token);
    }

    /**
     * ids is a single String forwarded as received; this layer does no splitting or joining.
     */
    public Observable<BaseJson<PropertyCreateOrderBean>> createOrder(String ids, String token) {
        return mManager.createRetrofitService(HomeService.class).createOrder(ids,token);
    }

    @Override
    public void onDestroy() {
    }
}
