package com.evdebex.parkcloud.mvp.model.entity;

/**
 * One page of the guide: a drawable id and two lines of text, built in code.
 */
public class GuideShowBean {

    private int resInt;
    private String title1;
    private String title2;

    public GuideShowBean(int resInt, String title1, String title2) {
        this.resInt = resInt;
        this.title1 = title1;
        this.title2 = title2;
    }

    public int getResInt() {
        return resInt;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }
}
