package com.evdebex.parkcloud.mvp.model.entity;

import java.io.Serializable;

/**
 * Extra of a push notification: type 0 is a park message, 1 a merchant message, 2 a questionnaire.
 */
public class JpushMessageBean implements Serializable {

    private int type;
    private int id;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
