/*
 * Supports a verification-code flow across two services. UserService reads user info and sends a
 * code to a phone, and CommonService checks that code. sendCode and checkCode both carry phone and
 * type, and checkCode also sends the code itself.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.CommonService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class FindPaypswRepository implements IModel {

    private IRepositoryManager mManager;

    public FindPaypswRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<UserInfoBean>> getInfo(String token) {
        return mManager.createRetrofitService(UserService.class).getInfo(token);
    }

    public Observable<BaseJson<Object>> sendCode(String phone, String type) {
        return mManager.createRetrofitService(UserService.class).sendCode(phone, type);
    }

    /**
     * The check goes to CommonService.checkMessageCode, not to the UserService that sent the code.
     */
    public Observable<BaseJson<Object>> checkCode(String phone,String code,String type) {
        return mManager.createRetrofitService(CommonService.class).checkMessageCode(phone,code,type);
    }

    @Override
    public void onDestroy() {

    }


}
