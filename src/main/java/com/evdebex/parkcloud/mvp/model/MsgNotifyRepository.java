/*
 * Reaches the message endpoints: paged lists of parking, merchant and system messages, and details
 * of parking and merchant messages. It also checks for new messages and marks messages read, one
 * at a time or all at once. Most methods use MsgService; only the new-message check goes through
 * HomeService. Each call creates its service through the shared manager and returns the Observable
 * without changes.
 */
package com.evdebex.parkcloud.mvp.model;

import com.evdebex.parkcloud.mvp.model.api.service.HomeService;
import com.evdebex.parkcloud.mvp.model.api.service.MsgService;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MsgNotifyRepository implements IModel {

    private IRepositoryManager mManager;

    public MsgNotifyRepository(IRepositoryManager manager){
        this.mManager=manager;
    }

    //获取停车消息
    public Observable<BaseJson<List<MsgListBean>>> getMsgParkList(String status, String pageNum, String pageSize, String token){
        // The three list methods share one parameter shape (status, pageNum, pageSize, token) and
        // differ only in the service method they call.
        return mManager.createRetrofitService(MsgService.class).getMsgParkList(status,pageNum, pageSize,token);
    }
    //获取商户消息
    public Observable<BaseJson<List<MsgListBean>>> getMsgMerchantList(String status, String pageNum, String pageSize, String token){
        return mManager.createRetrofitService(MsgService.class).getMsgMerchantList(status,pageNum, pageSize,token);
    }
    //获取系统消息
    public Observable<BaseJson<List<MsgListBean>>> getMsgSysList(String status, String pageNum, String pageSize, String token){
        return mManager.createRetrofitService(MsgService.class).getMsgSysList(status,pageNum, pageSize,token);
    }
    //获取停车消详情
    public Observable<BaseJson<MsgListBean>> getMsgParkInfo(String messageId, String allnum, String token){
        // Forwards to the service method named getMsgParkIndo, passing messageId, allnum and token
        // in that order.
        return mManager.createRetrofitService(MsgService.class).getMsgParkIndo(messageId,allnum,token);
    }
    //获取商户消详情
    public Observable<BaseJson<MsgListBean>> getMsgMerchantInfo(String messageId, String allnum, String token){
        return mManager.createRetrofitService(MsgService.class).getMsgMerchantInfo(messageId,allnum,token);
    }
    //判断是否有新的消息
    public Observable<BaseJson<HomeDataBean>> getIsMsgHas(String status, String msgStr, String token){
        return mManager.createRetrofitService(HomeService.class).getIsMsgHas(token);
    }
    //消息已读未读
    public Observable<BaseJson> readMsg(String messageId, String type, String token){
        return mManager.createRetrofitService(MsgService.class).readMsg(messageId,type,token);
    }

    /**
     * Unlike readMsg, this takes a status and allnum instead of a message id.
     */
    public Observable<BaseJson> readallMsg(String status, String allnum, String token){
        return mManager.createRetrofitService(MsgService.class).readallMsg(status,allnum,token);
    }

    /**
     * Nothing to release, because the class keeps only the manager reference.
     */
    @Override
    public void onDestroy() {

    }
}
