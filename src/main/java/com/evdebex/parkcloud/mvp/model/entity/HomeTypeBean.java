/*
 * Plain mutable holder of a title and two int resource values, all set through public fields.
 */
package com.evdebex.parkcloud.mvp.model.entity;

public class HomeTypeBean {
    public int resInt;//正常状态
    public String title;
    public int resIntBg;//选择状态

    public HomeTypeBean() {
    }
}
