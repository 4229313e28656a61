/*
 * to and duration return the interface itself, so settings can be chained before start. setOnEnd
 * takes RiseNumberTextView's end listener.
 */
package com.fendatix.dk.ui.widget;

/**
 * A view that counts up to a number.
 */
public interface RiseNumberApi {

    void start();

    RiseNumberApi to(int value);

    RiseNumberApi to(float value);

    RiseNumberApi duration(long duration);

    void setOnEnd(RiseNumberTextView.AnimationEndListener listener);
}
