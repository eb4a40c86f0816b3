/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages and opened
 * notifications are logged. When a notification is opened, its EXTRA JSON is parsed into a
 * JpushMessageBean, and that bean's type picks a MyRouter call. Registration, rich-push,
 * connection and other actions fall through with no effect.
 */
package com.evdebex.parkcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.mvp.model.entity.JpushMessageBean;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Catches failures such as a null extras Bundle, so a bad broadcast cannot crash the
		// receiver.
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				String message = bundle.getString("cn.jpush.android.MESSAGE");
				LogUtil.e("收到的自定义消息"+message);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				String extras1 = bundle.getString("cn.jpush.android.EXTRA");
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String str = bundle.getString("cn.jpush.android.EXTRA");
				LogUtil.e("收到的通知消息"+str);
				try {
					// A null or malformed EXTRA makes parsing or getType() throw; the inner catch
					// only prints the trace and routes nothing.
					JpushMessageBean jpushMessageBean = new Gson().fromJson(str, JpushMessageBean.class);
					// Type 0 opens a park notice by id, 1 a merchant notice by id, and 2 a
					// questionnaire from its title and content; any other type does nothing.
					switch (jpushMessageBean.getType()){
						//车场通知
						case 0:
							MyRouter.NOTIFYPARKINFO(jpushMessageBean.getId());
							break;
						//商家通知
						case 1:
                            MyRouter.NOTIFYMERCHANTINFO(jpushMessageBean.getId());
							break;
						//问卷
						case 2:
							String title = jpushMessageBean.getTitle();
							String content = jpushMessageBean.getContent();
							MyRouter.QUESDETAIL(title,content);
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

			} else {

			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}
}
