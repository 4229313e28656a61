/*
 * Read-only pair of title and url strings, exposed only through getters.
 */
package com.fendatix.dk.bean;

/**
 * H5页面信息
 */
public class H5InfoBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
