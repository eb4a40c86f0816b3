/*
 * Changes the pay password through a single UserService call, sending a code, the new password and
 * the token, and returns the service Observable.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SetPaypswRepository implements IModel {
    private IRepositoryManager mManager;

    public SetPaypswRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    /**
     * The new password is forwarded exactly as received; no format or confirmation check is done
     * here.
     */
    public Observable<BaseJson<Object>> updatePayPassword(String code, String newPayPassword, String token) {
        return mManager.createRetrofitService(UserService.class).updatePayPassword(code,newPayPassword,token);
    }
    @Override
    public void onDestroy() {
    }
}
