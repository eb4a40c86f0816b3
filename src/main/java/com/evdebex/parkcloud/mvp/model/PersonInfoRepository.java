/*
 * Reads and updates the user's profile through UserService; both calls reply with a UserInfoBean
 * wrapped in BaseJson.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PersonInfoRepository implements IModel {
    private IRepositoryManager mManager;

    public PersonInfoRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    public Observable<BaseJson<UserInfoBean>> getInfo(String token) {
        return mManager.createRetrofitService(UserService.class).getInfo(token);
    }
    /**
     * All five profile fields, including age and gender, are Strings forwarded in this order ahead
     * of the token; nothing here skips empty or null fields.
     */
    public Observable<BaseJson<UserInfoBean>> setInfo(String nickName, String headImageUrl, String realName, String gender, String age, String token) {
        return mManager.createRetrofitService(UserService.class).setInfo(nickName,headImageUrl,realName,gender,age,token);
    }
    @Override
    public void onDestroy() {
    }
}
