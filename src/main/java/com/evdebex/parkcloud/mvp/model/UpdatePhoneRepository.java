/*
 * Model for changing a phone number. It wraps five calls spread over UserService, CommonService
 * and SetService, and each service is obtained from the repository manager at call time. sendCode
 * works from the session token, while sendMessageCode and checkCode address a phone number
 * directly, and updatePhone submits the new number together with both codes. The class keeps no
 * state between calls, so any ordering among them is left to the caller.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.CommonService;
import com.evdebex.parkcloud.mvp.model.api.service.SetService;
import com.evdebex.parkcloud.mvp.model.api.service.UserService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UpdatePhoneRepository implements IModel
{
    private IRepositoryManager mManager;
    public UpdatePhoneRepository(IRepositoryManager manager)
    {
        this.mManager=manager;
    }

    public Observable<BaseJson<Object>> sendCode(String token, String type)
    {
        return mManager.createRetrofitService(UserService.class).sendCode(token,type);
    }

    public Observable<BaseJson<Object>> sendMessageCode(String phone, String type)
    {
        return mManager.createRetrofitService(CommonService.class).sendMessageCode(phone,type);
    }

    public Observable<BaseJson<Object>> checkCode(String phone, String code, String type)
    {
        // Maps onto CommonService.checkMessageCode, which posts the code under the form key
        // "codes".
        return mManager.createRetrofitService(CommonService.class).checkMessageCode(phone,code,type);

    }

    public Observable<BaseJson<Object>> updatePhone(String token,String phone,String newcode,String oldcode)
    {
        return mManager.createRetrofitService(UserService.class).updatePhone(token,phone,newcode,oldcode);
    }

    public Observable<BaseJson<SystemInfoBean>> sysInfo(String token)
    {
        return mManager.createRetrofitService(SetService.class).sysInfo(token);
    }

    @Override
    public void onDestroy()
    {

    }
}
