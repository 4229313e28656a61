/*
 * Read-only access_token, id and huodong strings; the getter keeps the underscore of access_token.
 */
package com.fendatix.dk.bean;

/**
 * 登录结果
 */
public class UserLoginMessageBean {
    private String access_token;
    private String id;
    private String huodong;

    public String getAccess_token() {
        return access_token;
    }

    public String getId() {
        return id;
    }

    public String getHuodong() {
        return huodong;
    }
}
