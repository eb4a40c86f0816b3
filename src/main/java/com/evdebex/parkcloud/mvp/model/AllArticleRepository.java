/*
 * Pages through two lists held by different services. advertList asks HomeService for AdvertBean
 * pages, and getWriteList asks SetService for WriteListBean pages, sending type and token. Paging
 * values travel as strings, exactly as the caller formats them.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.AdvertBean;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AllArticleRepository implements IModel {

    private IRepositoryManager mManager;

    public AllArticleRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    /**
     * 广告列表:
     */
    public Observable<BaseJson<List<AdvertBean>>> advertList(String page, String sizes) {
        return mManager.createRetrofitService(HomeService.class).advertList(page, sizes);
    }

    /**
     * Unlike advertList, this request carries a token, and it goes to SetService rather than
     * HomeService.
     */
    public Observable<BaseJson<List<WriteListBean>>> getWriteList(String page, String sizes, String type, String token) {
        return mManager.createRetrofitService(SetService.class).getWriteList(page, sizes, type, token);
    }

    @Override
    public void onDestroy() {

    }


}
