/*
 * Gathers the personal-centre network calls: profile read and update, VIP levels, parking records,
 * orders, balance top-up, property-fee orders, payment types, Alipay and WeChat unified orders,
 * third-party payment and its result query. Each method gets one of five service interfaces
 * (UserService, MoneyService, HomeService, ParkService, RechargeService) from the shared manager.
 * It returns that service's Observable as is. Nothing here links calls together, so any order code
 * or amount a later call needs must be carried over by the caller.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.app.base.VIPBean;
import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.MoneyService;
import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceToCheckBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceTopupImputBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;
import com.evdebex.parkcloud.mvp.model.entity.user.CarMoneyBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：个人中心
 */

public class MineRepository implements IModel {
    /**
     * Set once by the constructor and read by every method to create the service it needs.
     */
    private IRepositoryManager mManager;

    public MineRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    //个人信息
    public Observable<BaseJson<UserInfoBean>> getInfo(String token){
        return mManager.createRetrofitService(UserService.class).getInfo(token);
    }
    //个人信息最新
    public Observable<BaseJson<UserInfoBean>> getInfoNew(String token){
        return mManager.createRetrofitService(UserService.class).getInfoNew(token);
    }
    //设置个人信息
    public Observable<BaseJson<UserInfoBean>> setInfo( String headImageUrl, String tk){
        // Maps to the service's setHeader method and passes only the image URL and the token.
        return mManager.createRetrofitService(UserService.class).setHeader(headImageUrl,tk);
    }
    //获取VIP等级数据结合
    public Observable<BaseJson<List<VIPBean>>> getVipList(String token){
        return mManager.createRetrofitService(UserService.class).getVipBean(token);
    }
    //获取停车记录
    public Observable<BaseJson<List<CarMoneyBean>>> getCarMoneyList(String category, String pageNum,String PageSize,String token){
        return mManager.createRetrofitService(UserService.class).getCarMoneyList(category,pageNum,PageSize,token);
    }
    //获取订单
    public Observable<BaseJson<List<OrderInfoBean>>> getOrderList(String payStatus, String pageNum, String pageSize, String token){
        return mManager.createRetrofitService(UserService.class).getOrderList(payStatus,pageNum,pageSize,token);
    }
    //余额充值
    public Observable<BaseJson<MoneyRechageBean>> createOrder(String money, String token){
        return mManager.createRetrofitService(MoneyService.class).createOrder(money,token);
    }
    //请求可用支付类型
    public Observable<BaseJson<PayBaseBean>> getPaytype(String orderCode, String amount){
        // Unlike most payment calls here, this one sends no token, only the order code and the
        // amount.
        return mManager.createRetrofitService(HomeService.class).getPaytype(orderCode,amount);
    }
    //创建充物业缴费
    public Observable<BaseJson<BalanceTopupImputBean>> propertyfeerechargecreateorder(String token, int propertyFeeId, double amount){
        // propertyFeeId is an int and amount a double, not strings as elsewhere; the double is
        // handed over as is, with no rounding here.
        return mManager.createRetrofitService(ParkService.class).propertyfeerechargecreateorder(token, propertyFeeId, amount);
    }
    //物业缴费信息
    public Observable<BaseJson<BalanceToCheckBean>> propertyFeeGetRechargeInfo(String token, int propertyfeeid){
        return mManager.createRetrofitService(ParkService.class).propertyFeeGetRechargeInfo(token, propertyfeeid);
    }
    //获取充值统一下单--支付宝
    public Observable<BaseJson<String>> alipayOrder(String token, String amount){
        // Returns a plain string inside BaseJson, while weixinOrder returns a structured
        // AppWeixinBean.
        return mManager.createRetrofitService(RechargeService.class).alipayOrder(token, amount);
    }
    //获取充值统一下单--微信
    public Observable<BaseJson<AppWeixinBean>> weixinOrder(String token, String amount){
        return mManager.createRetrofitService(RechargeService.class).weixinOrder(token, amount);
    }
    //新可用支付类型
    public Observable<BaseJson<PayBaseBean>> getPaytypenew(String token, String extra, String payMoney){
        // Arguments go to the service by position in the order token, extra, payMoney.
        return mManager.createRetrofitService(RechargeService.class).getPaytypenew(token, extra, payMoney);
    }

    //获取第三方商户支付
    public Observable<BaseJson<OtherPayBean>> otherPay(String orderCode, String type){
        return mManager.createRetrofitService(HomeService.class).otherPay(orderCode,type);
    }

    //查询支付后的结果
    public Observable<BaseJson<OtherPayBean>> getpayResoult(String orderCode, String type){
        // Takes the same orderCode and type pair as otherPay and returns the same OtherPayBean
        // shape.
        return mManager.createRetrofitService(HomeService.class).getPayResout(orderCode,type);
    }

    /**
     * Nothing to release, because the only state is the manager reference.
     */
    @Override
    public void onDestroy() {

    }
}
