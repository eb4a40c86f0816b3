/*
 * Supplies registration agreement text. getCopyWritingList fetches a typed text entry through
 * UserService, and getRegisterLog asks CommonService for a RegisterProtocalBean. Neither adds
 * processing to the returned Observable.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.CommonService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.set.PlatforIntroBean;
import com.evdebex.parkcloud.mvp.model.entity.user.RegisterProtocalBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RegisterProtocolRepository implements IModel {
    private IRepositoryManager mManager;

    public RegisterProtocolRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<PlatforIntroBean>> getCopyWritingList(String type, String token) {
        return mManager.createRetrofitService(UserService.class).getCopyWritingList(type,token);
    }

    /**
     * Takes no arguments and always passes the same fixed empty string to
     * CommonService.getRegisterLog, so no token or user value travels with this request.
     */
    public Observable<BaseJson<RegisterProtocalBean>> getRegisterLog() {
        return mManager.createRetrofitService(CommonService.class).getRegisterLog("");
    }

    @Override
    public void onDestroy() {
    }
}
