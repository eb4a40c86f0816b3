/*
 * Backs a wallet view by combining a paged balance-detail list from MoneyService with the user
 * info record from UserService. Both calls take the session token and return cold Observables
 * built on the repository manager's Retrofit services.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.MoneyService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.money.AccountListBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class WalletRepository  implements IModel
{
    private IRepositoryManager mManager;
    public WalletRepository(IRepositoryManager manager)
    {
        this.mManager=manager;
    }

    /**
     * page and sizes are strings sent verbatim as form fields, so any paging arithmetic stays with
     * the caller.
     */
    public Observable<BaseJson<List<AccountListBean>>> getBalanceList(String page,String sizes,String token)
    {
        return mManager.createRetrofitService(MoneyService.class).getBalanceList(page,sizes,token);
    }

    public Observable<BaseJson<UserInfoBean>> getInfo(String token)
    {
        return mManager.createRetrofitService(UserService.class).getInfo(token);
    }


    @Override
    public void onDestroy()
    {

    }
}
