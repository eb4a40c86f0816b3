/*
 * Serves the monthly-rental renewal flow: listing the user's plates, reading a plate's monthly
 * info, and creating a renewal order. It also looks up payment types, places Alipay, WeChat,
 * third-party or balance payments, and queries a payment result. Each method gets UserService,
 * RechargeService or HomeService from the shared manager on every call and returns its Observable
 * untouched. otherPay, getPaytype and getpayResoult repeat the same-named calls in the
 * personal-centre repository over the same HomeService methods.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthOrderBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MonthRenewalRepository implements IModel {
    /**
     * Set once by the constructor and read by every method.
     */
    private IRepositoryManager mManager;

    public MonthRenewalRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    //获取车牌列表
    public Observable<BaseJson<List<ParkPlateBean>>> getParkPlate(String pageNum, String pageSize, String status, String token){
        return mManager.createRetrofitService(UserService.class).getParkPlate(pageNum, pageSize,status,token);
    }
    //获取月租信息
    public Observable<BaseJson<MonthInfoBean>> getMonthInfo(String carNo, String token){
        return mManager.createRetrofitService(RechargeService.class).getMonthInfo(carNo,token);
    }
    //创建月租缴费
    public Observable<BaseJson<MonthOrderBean>> createOrder(String parkId, String carNo, String durationId, String token){
        // All four identifiers are strings, forwarded in the order parkId, carNo, durationId,
        // token.
        return mManager.createRetrofitService(RechargeService.class).createOrder(parkId,carNo,durationId,token);
    }
    //缴费--查询可用支付类型
    public Observable<BaseJson<PayBaseBean>> getPaytypenew(String extra, String payMoney, String token){
        return mManager.createRetrofitService(RechargeService.class).getPaytypenew(extra,payMoney, token);
    }
    //缴费-支付宝下单
    public Observable<BaseJson<String>> alipayOrder(String carNo, String payMoney){
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(carNo,payMoney);
    }
    //缴费-微信下单
    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String carNo, String payMoney){
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(carNo,payMoney);
    }
    //获取第三方商户支付
    public Observable<BaseJson<OtherPayBean>> otherPay(String orderCode, String type){
        return mManager.createRetrofitService(HomeService.class).otherPay(orderCode,type);
    }
    /**
     * Needs no token: only the order code and the amount go to HomeService.
     */
    public Observable<BaseJson<PayBaseBean>> getPaytype(String orderCode, String amount){
        return mManager.createRetrofitService(HomeService.class).getPaytype(orderCode,amount);
    }

    public Observable<BaseJson<OtherPayBean>> getpayResoult(String orderCode, String type){
        return mManager.createRetrofitService(HomeService.class).getPayResout(orderCode,type);
    }

    //余额支付
    public Observable<BaseJson<Object>> yuePay(String extra, String carNo, String payMoney){
        return mManager.createRetrofitService(RechargeService.class).yuePay(extra,carNo,payMoney);
    }
    /**
     * Nothing to release, because the class keeps only the manager reference.
     */
    @Override
    public void onDestroy() {

    }
}
