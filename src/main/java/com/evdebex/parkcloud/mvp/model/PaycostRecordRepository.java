/*
 * Loads and deletes payment records through UserService. getPayment pages through the records for
 * one paid, and delPayment removes one record by pmid. Both return the service Observable
 * unchanged.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PaycostRecordRepository implements IModel {
    private IRepositoryManager mManager;

    public PaycostRecordRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * page and sizes are Strings passed unparsed, and the token comes last, after the paging
     * values.
     */
    public Observable<BaseJson<List<PaycostListBean>>> getPayment(String paid, String page, String sizes, String token) {
        return mManager.createRetrofitService(UserService.class).getPayment(paid,page,sizes,token);
    }
    public Observable<BaseJson<Object>> delPayment(String pmid, String token) {
        return mManager.createRetrofitService(UserService.class).delPayment(pmid,token);
    }
    @Override
    public void onDestroy() {
    }
}
