/*
 * A callback contract whose one method receives an int value.
 */
package com.evdebex.parkcloud.app.utils.amap;

public interface ICallBack {
    void onCompleted(int value);
}
