/*
 * Handles sign-in. sendMessageCode asks CommonService to send a code to a phone. UserService then
 * logs in with phone and code, binds with an extra tag, or logs in with a single key. All three
 * sign-in calls return LoginBean, so callers can handle each path's result the same way.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.CommonService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class LoginRepository implements IModel {

    private IRepositoryManager mManager;

    public LoginRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    public Observable<BaseJson<Object>> sendMessageCode(String phone, String type) {
        return mManager.createRetrofitService(CommonService.class).sendMessageCode(phone, type);
    }

    public Observable<BaseJson<LoginBean>> login(String phone, String code, String cpcode) {
        return mManager.createRetrofitService(UserService.class).login(phone, code, cpcode);
    }

    /**
     * bind takes tag on top of the phone, code and cpcode that login uses.
     */
    public Observable<BaseJson<LoginBean>> bind(String phone, String code, String tag, String cpcode) {
        return mManager.createRetrofitService(UserService.class).bind(phone, code, tag, cpcode);
    }

    /**
     * wxlogin calls UserService.wxLogin with key alone, with no phone or code.
     */
    public Observable<BaseJson<LoginBean>> wxlogin(String key) {
        return mManager.createRetrofitService(UserService.class).wxLogin(key);
    }

    @Override
    public void onDestroy() {

    }


}
