/*
 * One evaluation tag whose id, comment and type are read-only. The checked flag starts false and
 * is the only state a caller can toggle, through setChecked.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 评价标签
 */
public class EvaliationTagChildBean {
    private int tagId;
    private String comment;
    private int type;
    private boolean checked;

    public int getTagId() {
        return tagId;
    }

    public String getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
