/*
 * Holds a content item's title and body text, read-only through getters.
 */
package com.fendatix.dk.bean;

/**
 * 内容详情
 */
public class BussinessDkContentBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
