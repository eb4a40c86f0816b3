/*
 * Builds a configured Baidu LocationClient on the application Context so that it does not hold on
 * to the caller's Activity. Each initLocation call returns a new client with the listener already
 * registered, and the caller starts it.
 */
package com.evdebex.parkcloud.app.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：每次 initLocation 建一个新的 LocationClient（bd09ll 坐标、带地址、可用 GPS），
 * 调用者自己 start()/restart()。
 */
public class BaiduMapUtil {

    private Context context;

    public BaiduMapUtil(Context context) {
        this.context = context;
    }

    public LocationClient initLocation(BDAbstractLocationListener listener) {
        LocationClient locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll matches the coordinate type that MapUtils passes to its navigation intents.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        return locationClient;
    }
}
