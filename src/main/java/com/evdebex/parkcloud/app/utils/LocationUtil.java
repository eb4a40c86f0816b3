/*
 * Starts a location request. The first call builds a shared BaiduMapUtil from its Activity, and
 * every call gets a new LocationClient for the listener, starts it and stores it in place of the
 * previous one.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * @用途: 获取经纬度
 */


public class LocationUtil {


    private static LocationClient locationClient=null;

    private static BaiduMapUtil baiduMapUtil;

    public static void getLot_Lat(Activity activity, BDAbstractLocationListener listener){
        if (baiduMapUtil==null){
            baiduMapUtil=new BaiduMapUtil(activity);
        }
        locationClient=baiduMapUtil.initLocation(listener);
        locationClient.start();
    }
}
