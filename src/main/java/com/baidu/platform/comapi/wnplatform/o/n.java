/*
 * Wraps the "walknavi_preference" SharedPreferences file, opened in private mode (0), with typed
 * getters that return a caller-supplied default and setters that commit each change at once.
 */
package com.baidu.platform.comapi.wnplatform.o;

import android.content.SharedPreferences;

public class n extends com.baidu.platform.comapi.walknavi.a_2 {
    private SharedPreferences a;
    private SharedPreferences.Editor b = null;

    public n() {
        this.a = com.baidu.platform.comapi.wnplatform.o.b.a_2.a().getSharedPreferences("walknavi_preference", 0);
    }

    @Override
    public void release() {
    }

    /**
     * Nothing needs preparing or freeing here, because the preferences are opened in the
     * constructor.
     */
    @Override
    public boolean ready() {
        return true;
    }

    public String a(String key, String defValue) {
        return this.a.getString(key, defValue);
    }

    public boolean a(String key, boolean defValue) {
        return this.a.getBoolean(key, defValue);
    }

    /**
     * Each write opens a fresh editor, keeps it in b, and returns the synchronous commit() result,
     * true when the value reached storage.
     */
    public boolean b(String key, boolean value) {
        this.b = this.a.edit();
        this.b.putBoolean(key, value);
        return this.b.commit();
    }

    public boolean b(String key, String value) {
        this.b = this.a.edit();
        this.b.putString(key, value);
        return this.b.commit();
    }
}
