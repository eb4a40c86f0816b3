/*
 * Groups the requests around paying a merchant: merchant info by position, user info, parking fee
 * details, pricing and order creation, coupon listing and claiming, several ways to pay an order,
 * and reading the payment result. Most go to HomeService, except getInfoNew, which uses
 * UserService, and yuePay, which uses RechargeService. Each method forwards its arguments in order
 * and returns the service Observable untouched, so no state is kept besides mManager. Method names
 * here often differ from the service method they call; for example, getMerchantInfo calls
 * merchantInfo and pacarMoney calls payCarMoney.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.RechargeService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class BuyOrderRepository implements IModel {

    private IRepositoryManager mManager;

    public BuyOrderRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<MerChantInfoBean>> getMerchantInfo(String lot, String lat, String token) {
        return mManager.createRetrofitService(HomeService.class).merchantInfo(lot, lat, token);
    }

    public Observable<BaseJson<UserInfoBean>> getInfoNew(String token) {
        return mManager.createRetrofitService(UserService.class).getInfoNew(token);
    }

    public Observable<BaseJson<StopDetailBean>> getCarMoneyInfo(String paid, String token) {
        return mManager.createRetrofitService(HomeService.class).carmoneyInfo(paid, token);
    }

    /**
     * getPrice and creatPaymerchant take four strings in the same order. Only the third differs,
     * price versus fastMoney, and both yield a PayBaseBean.
     */
    public Observable<BaseJson<PayBaseBean>> getPrice(String cpid, String uid, String price, String ccid) {
        return mManager.createRetrofitService(HomeService.class).getprice(cpid, uid, price, ccid);
    }

    public Observable<BaseJson<PayBaseBean>> creatPaymerchant(String cpid, String uid, String fastMoney, String ccid) {
        return mManager.createRetrofitService(HomeService.class).creatPaymerchant(cpid, uid, fastMoney, ccid);
    }

    public Observable<BaseJson<PayBaseBean>> getPaytype(String orderId, String token) {
        return mManager.createRetrofitService(HomeService.class).getPaytype(orderId, token);
    }


    /**
     * aliPay sends strOrderInfo, while wxPay, otherPay and getpayResoult send orderId. Each of
     * these returns a different result type: String, AppWeixinBean or OtherPayBean.
     */
    public Observable<BaseJson<String>> aliPay(String strOrderInfo, String token) {
        return mManager.createRetrofitService(HomeService.class).aliPay(strOrderInfo, token);
    }

    public Observable<BaseJson<AppWeixinBean>> wxPay(String orderId, String token) {
        return mManager.createRetrofitService(HomeService.class).wxPay(orderId, token);
    }

    public Observable<BaseJson<OtherPayBean>> otherPay(String orderId, String token) {
        return mManager.createRetrofitService(HomeService.class).otherPay(orderId, token);
    }

    public Observable<BaseJson<PayBaseBean>> pacarMoney(String cpid, String paid) {
        return mManager.createRetrofitService(HomeService.class).payCarMoney(cpid, paid);
    }

    /**
     * These are the same HomeService merchantCouponList and getYhq calls that HomeRepository
     * exposes. money and the paging values travel as strings.
     */
    public Observable<BaseJson<List<HomeDataBean.CouponConfigsBean>>> getMerchantCouponList(String cpid, String money, String status, String page, String sizes) {
        return mManager.createRetrofitService(HomeService.class).merchantCouponList(cpid, money, status, page, sizes);
    }

    public Observable<BaseJson<HomeDataBean.CouponConfigsBean>> getyhq(String cpid, String money) {
        return mManager.createRetrofitService(HomeService.class).getYhq(cpid, money);
    }

    public Observable<BaseJson<OtherPayBean>> getpayResoult(String orderId, String token) {
        return mManager.createRetrofitService(HomeService.class).getPayResout(orderId, token);
    }

    /**
     * Unlike the other payment calls, yuePay puts token first, and it passes pay_pwd through as
     * given.
     */
    public Observable<BaseJson<Object>> yuePay(String token,String orderId, String pay_pwd) {
        return mManager.createRetrofitService(RechargeService.class).yuePay(token,orderId, pay_pwd);
    }

    @Override
    public void onDestroy() {

    }


}
