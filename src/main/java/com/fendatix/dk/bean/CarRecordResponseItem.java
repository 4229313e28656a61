/*
 * Serializable record of one car replacement: the original and replacement car numbers, the
 * replacement time and a title, all kept as plain strings.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

public class CarRecordResponseItem implements Serializable {
    private String originalCarNo;
    private String replaceCarNo;
    /**
     * Kept as text; this class does no date parsing or format check.
     */
    private String replaceTime;
    private String title;

    public String getOriginalCarNo() {
        return originalCarNo;
    }

    public void setOriginalCarNo(String originalCarNo) {
        this.originalCarNo = originalCarNo;
    }

    public String getReplaceCarNo() {
        return replaceCarNo;
    }

    public void setReplaceCarNo(String replaceCarNo) {
        this.replaceCarNo = replaceCarNo;
    }

    public String getReplaceTime() {
        return replaceTime;
    }

    public void setReplaceTime(String replaceTime) {
        this.replaceTime = replaceTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
