/*
 * Fetches a paged list of ParkPlateBean records through UserService, with the repository manager
 * building the Retrofit service.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class YuezuRechargeRepository  implements IModel
{

    private IRepositoryManager mManager;

    public YuezuRechargeRepository(IRepositoryManager repositoryManager)
    {
        this.mManager=repositoryManager;
    }

    /**
     * All four arguments, paid included, are forwarded unchanged as strings, so validation and
     * paging are up to the caller.
     */
    public Observable<BaseJson<List<ParkPlateBean>>> getParkPlate(String page,String sizes,String paid,String token)
    {
        return mManager.createRetrofitService(UserService.class).getParkPlate(page,sizes,paid,token);
    }

    @Override
    public void onDestroy()
    {

    }
}
