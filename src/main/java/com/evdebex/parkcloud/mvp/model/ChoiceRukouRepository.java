/*
 * Makes two ParkService reads. getChannelList fetches ParkChannelBean entries for a paid value
 * plus lot and lat. getMoneyInfoByChid fetches a ParkDetailBean for one chid.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ChoiceRukouRepository implements IModel {

    private IRepositoryManager mManager;

    public ChoiceRukouRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<List<ParkChannelBean>>> getChannelList(String token, String paid, String lot, String lat) {
        return mManager.createRetrofitService(ParkService.class).getChannelList(token, paid, lot, lat);
    }

    /**
     * Sends only token and chid; the paid value and position used for the list are not sent again.
     */
    public Observable<BaseJson<ParkDetailBean>> getMoneyInfoByChid(String token, String chid) {
        return mManager.createRetrofitService(ParkService.class).getMoneyInfoByChid(token, chid);
    }

    @Override
    public void onDestroy() {

    }


}
