/*
 * Abstract page that supplies its own View through initView; initData is an optional hook that is
 * empty by default.
 */
package com.evdebex.parkcloud.app.base;

import android.view.View;

public abstract class BasePage {

    /**初始化View**/
    public abstract View initView();
    /**初始化Data**/
    public void initData() {

    }
}
