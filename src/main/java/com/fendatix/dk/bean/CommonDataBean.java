/*
 * The fields are protected, so subclasses can assign them while callers only read them; success is
 * a Boolean, so it is null when never set.
 */
package com.fendatix.dk.bean;

/**
 * Base of every response: the envelope's success flag, code and text.
 */
public class CommonDataBean {
    protected Boolean success;
    protected String code;
    protected String text;

    public Boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
