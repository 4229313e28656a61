/*
 * Read-only title and content pair, both null until filled from outside.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 静态内容
 */
public class StaticResourcesResponse {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
