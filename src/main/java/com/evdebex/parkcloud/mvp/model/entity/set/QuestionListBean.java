/*
 * Read-only pair of Strings, a title and its answer text, each null when absent.
 */
package com.evdebex.parkcloud.mvp.model.entity.set;

import java.io.Serializable;

/**
 * A common question and its answer.
 */
public class QuestionListBean implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
