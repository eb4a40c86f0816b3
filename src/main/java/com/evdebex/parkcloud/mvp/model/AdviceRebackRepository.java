/*
 * Posts a contact string and a content string, together with the token, to SetService.release and
 * returns the response as an untyped BaseJson<Object> Observable.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AdviceRebackRepository implements IModel {

    private IRepositoryManager mManager;

    public AdviceRebackRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * Callers pass token last here, and it reaches the service in that same position.
     */
    public Observable<BaseJson<Object>> release(String contact, String content, String token) {
        return mManager.createRetrofitService(SetService.class).release(contact, content, token);
    }

    @Override
    public void onDestroy() {

    }


}
