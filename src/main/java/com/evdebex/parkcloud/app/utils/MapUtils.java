/*
 * Launches driving directions in Baidu Map or Amap through their URI schemes, limited by package
 * so that only that app handles the intent. Destinations arrive as bd09ll: the Baidu URI passes
 * them unchanged with coord_type, while the Amap path converts them to gcj02 first. Both show a
 * toast instead of starting when the app is not installed.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开百度地图或高德地图导航到目的地（坐标为 bd09ll，高德需先换成 gcj02）。
 * 没装对应地图时提示。
 */
public class MapUtils {

    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static void baiduNavigation(Activity activity, double lat, double lng, String name) {
        // The name is URL-encoded so that spaces, "|" or "&" in it cannot break the query; a null
        // name becomes an empty one.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(name == null ? "" : name)
                + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_PACKAGE);
        // resolveActivity is null when no installed app matches both the package and the scheme,
        // which is how a missing map app is detected.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show("请先安装百度地图");
            return;
        }
        activity.startActivity(intent);
    }

    public static void gaodeNavigation(Activity activity, double lat, double lng, String name) {
        // Amap is given gcj02 coordinates, so the bd09ll input is converted first; the result
        // comes back in {lat, lng} order.
        double[] gcj = bd09ToGcj02(lat, lng);
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(name == null ? "" : name)
                + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(GAODE_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show("请先安装高德地图");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 百度坐标 → 国测局坐标，返回 {lat, lng}
     */
    private static double[] bd09ToGcj02(double bdLat, double bdLng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        // Index 0 is the latitude (z·sin θ) and index 1 the longitude (z·cos θ), matching how
        // gaodeNavigation reads gcj[0] and gcj[1].
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
