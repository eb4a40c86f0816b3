/*
 * Requests one page of QuestionListBean items from SetService, forwarding page, sizes, type and
 * token as strings in that order.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.set.QuestionListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CommonQuesRepository implements IModel {

    private IRepositoryManager mManager;

    public CommonQuesRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * Values are neither checked nor defaulted here; whatever the caller builds reaches the
     * service unchanged.
     */
    public Observable<BaseJson<List<QuestionListBean>>> getQuestionList(String page, String sizes, String type, String token) {
        return mManager.createRetrofitService(SetService.class).getQuestionList(page, sizes, type, token);
    }

    @Override
    public void onDestroy() {

    }


}
