/*
 * Holds one help entry as three strings, each with a getter and a setter, so a caller can build or
 * edit an entry field by field.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A help question: section title, question title and answer.
 */
public class Question implements Serializable {
    /**
     * Nothing checks or defaults these fields, so any of them stays null until it is set.
     */
    private String titleLevel1;
    private String titleLevel2;
    private String content;

    public String getTitleLevel1() {
        return titleLevel1;
    }

    public String getTitleLevel2() {
        return titleLevel2;
    }

    public String getContent() {
        return content;
    }

    public void setTitleLevel1(String titleLevel1) {
        this.titleLevel1 = titleLevel1;
    }

    public void setTitleLevel2(String titleLevel2) {
        this.titleLevel2 = titleLevel2;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
