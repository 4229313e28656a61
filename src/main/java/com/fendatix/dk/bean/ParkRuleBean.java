/*
 * Read-only title and content strings, exposed only through getters.
 */
package com.fendatix.dk.bean;

/**
 * 路边停车规则
 */
public class ParkRuleBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
