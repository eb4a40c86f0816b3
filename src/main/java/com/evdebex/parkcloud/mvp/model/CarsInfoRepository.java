/*
 * Reads the plate list for a token as PlateUserBean items and removes an entry by license, both
 * through ParkService. delPlateList returns only BaseJson<Object>, so a caller that needs the
 * updated list has to call getPlateList again.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CarsInfoRepository implements IModel {

    private IRepositoryManager mManager;

    public CarsInfoRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<List<PlateUserBean>>> getPlateList(String token) {
        return mManager.createRetrofitService(ParkService.class).getPlateList(token);
    }

    public Observable<BaseJson<Object>> delPlateList(String token, String license) {
        return mManager.createRetrofitService(ParkService.class).delPlateList(token, license);
    }

    @Override
    public void onDestroy() {

    }


}
