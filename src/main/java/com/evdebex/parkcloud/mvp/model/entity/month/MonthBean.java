/*
 * A title with a check flag that starts false; the no-argument constructor leaves title null.
 */
package com.evdebex.parkcloud.mvp.model.entity.month;

public class MonthBean {
    public String title;
    public boolean check;

    public MonthBean(String title) {
        this.title = title;
    }

    public MonthBean() {
    }
}
