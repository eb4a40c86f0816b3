/*
 * A generic contract whose one method, build, returns a T.
 */
package com.evdebex.parkcloud.app.utils.amap;

public interface IBuilder<T> {
    public T build();
}
