/*
 * Starts a download-only CheckUpdateTask for the given URL once the user agrees; an empty or null
 * URL shows a toast instead of starting a task.
 */
package com.evdebex.parkcloud.app.update;

import android.content.Context;
import android.text.TextUtils;

import com.evdebex.parkcloud.app.utils.ToastUtil;

/**
 * 用户同意更新后开始下载新版本安装包，下完交给系统安装
 */
public class UpdateDialog {

    public static void goToDownload(Context context, String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtil.show("下载地址有误");
            return;
        }
        new CheckUpdateTask(context, apkUrl).execute();
    }
}
