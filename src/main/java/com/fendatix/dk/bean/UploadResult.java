/*
 * Read-only int code, message and url, exposed through getters; code is 0 until it is assigned.
 */
package com.fendatix.dk.bean;

/**
 * 图片上传结果
 */
public class UploadResult {
    private int code;
    private String message;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
