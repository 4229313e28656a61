/*
 * Stores a display text and a value given at construction and returns them unchanged, for wheels
 * whose rows need no other data.
 */
package com.fendatix.dk.ui.widget;

/**
 * Wheel row built from a fixed text and value.
 */
public class ValueWheelItem extends WheelItem {

    private final String text;
    private final String value;

    public ValueWheelItem(String text, String value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getValue() {
        return value;
    }
}
