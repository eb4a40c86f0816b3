/*
 * Writes to the plate list through ParkService. savePlateList sends token and license, and
 * updatePlateList also sends puid to name the entry being changed. Both return BaseJson<Object>,
 * so callers get no typed payload back.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.ParkService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AddNewcarRepository implements IModel {

    private IRepositoryManager mManager;

    public AddNewcarRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<Object>> savePlateList(String token, String license) {
        return mManager.createRetrofitService(ParkService.class).savePlateList(token, license);
    }

    /**
     * Arguments go to the service in the order token, puid, license, and they are not checked
     * here.
     */
    public Observable<BaseJson<Object>> updatePlateList(String token, String puid, String license) {
        return mManager.createRetrofitService(ParkService.class).updatePlateList(token, puid, license);
    }

    @Override
    public void onDestroy() {

    }


}
