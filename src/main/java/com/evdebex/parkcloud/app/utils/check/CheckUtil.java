/*
 * Static helpers that read network, Wi-Fi and GPS state from Android system services. Each call
 * looks the service up from the given Context, returns one boolean and keeps no state.
 */
package com.evdebex.parkcloud.app.utils.check;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

//检测工具
public class CheckUtil {

    /**
     * 检测网络连接是否正常
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that case returns false.
        if (network != null) {
            return network.isAvailable();
        }
        return false;
    }

    /**
     * 检测WIFI是否开启
     */
    public static boolean isWifiEnable(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // This reports whether the Wi-Fi radio is switched on, not whether it is connected.
        return wifiManager.isWifiEnabled();
    }

    /**
     * 检测GPS是否开启
     */
    public static boolean isGpsEnable(Context mContext) {
        LocationManager locationManager = ((LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE));

        // True when the GPS provider is enabled in settings; it says nothing about having a fix.
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

    }
}
