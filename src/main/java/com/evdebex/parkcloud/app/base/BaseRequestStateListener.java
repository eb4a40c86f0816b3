/*
 * Declares three request-state callbacks: requesting, success with a tag, raw JSON and parsed
 * object, and failure with a tag, code and detail.
 */
package com.evdebex.parkcloud.app.base;

import android.support.annotation.NonNull;

/**
 * 一个基础的请求监听类
 */
public interface BaseRequestStateListener {
    void requesting();
    void requestSuccess(@NonNull String TAG,String Json,Object object);
    void requestFail(@NonNull String TAG,int Code,String detaile);
}
