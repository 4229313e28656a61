/*
 * Value-and-text option whose toString returns the text, so any widget that calls toString shows
 * the label.
 */
package com.fendatix.dk.bean;

/**
 * 下拉选项
 */
public class SpinnerData {
    private String value;
    private String text;

    public SpinnerData(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
