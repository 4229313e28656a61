/*
 * Read-only pair of flag and data strings, exposed only through getters.
 */
package com.fendatix.dk.bean;

/**
 * 消息附带的推送数据
 */
public class MessageJourneyBean {
    private String flag;
    private String data;

    public String getFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }
}
