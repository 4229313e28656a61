/*
 * Read-only tip with an int type, a long object id and a message, exposed only through getters.
 */
package com.fendatix.dk.bean;

/**
 * 首页提示
 */
public class TopTipBean {
    private int type;
    private long objectId;
    private String message;

    public int getType() {
        return type;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getMessage() {
        return message;
    }
}
