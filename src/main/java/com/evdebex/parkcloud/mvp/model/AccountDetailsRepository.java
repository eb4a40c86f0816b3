/*
 * Fetches one ccid's money log as a list of AccountDetailsBean wrapped in BaseJson. It forwards
 * token and ccid to ParkService, which it obtains from the injected IRepositoryManager.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AccountDetailsBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AccountDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public AccountDetailsRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<List<AccountDetailsBean>>> getPropertyFeeGetDoorsMoneyLog(String token, int ccid) {
        return mManager.createRetrofitService(ParkService.class).getPropertyFeeGetDoorsMoneyLog(token, ccid);
    }

    /**
     * Left empty because the only field is the manager passed in through the constructor, not a
     * resource this class opens.
     */
    @Override
    public void onDestroy() {

    }


}
