/*
 * Holds an agreement's id, title and URL, all read-only through getters.
 */
package com.fendatix.dk.bean;

/**
 * 协议信息
 */
public class AgreementInfoBean {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
