/*
 * Reads and writes one private SharedPreferences file through the application Context from
 * MainApp, so any class can use it once onCreate has run. Simple values go through the typed
 * getters and setters. Home data and search history are stored as Gson JSON strings under keys the
 * caller chooses, and are parsed back on read. Writes use apply, so they return before the data
 * reaches disk.
 */
package com.evdebex.parkcloud.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdebex.parkcloud.MainApp;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 全局 SharedPreferences：值存在应用自己的一个文件里（如 "TOKEN"），对象以 Gson 文本保存。
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "parkcloud";

    private static SharedPreferences getSp() {
        return MainApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory copy at once, so a following get sees the new value even
        // though the disk write is asynchronous.
        getSp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void removeValue(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 首页数据缓存
     */
    public static void saveHomeData(String key, HomeDataBean homeDataBean) {
        // A null bean is stored as the JSON text "null", which getHomeData reads back as null.
        setString(key, new Gson().toJson(homeDataBean));
    }

    /**
     * 没有缓存时返回 null
     */
    public static HomeDataBean getHomeData(String key) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        // If the stored text is not valid JSON for this type, Gson throws JsonSyntaxException, and
        // nothing here catches it.
        return new Gson().fromJson(json, HomeDataBean.class);
    }

    /**
     * 搜索历史
     */
    public static void saveSearchData(String key, List<MerchantTypeBean> list) {
        setString(key, new Gson().toJson(list));
    }

    /**
     * 没有历史时返回 null
     */
    public static List<MerchantTypeBean> getSearchData(String key) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so the list holds MerchantTypeBean objects rather
        // than Gson's generic maps.
        return new Gson().fromJson(json, new TypeToken<List<MerchantTypeBean>>() {
        }.getType());
    }
}
