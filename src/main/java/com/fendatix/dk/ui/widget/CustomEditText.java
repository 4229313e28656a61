/*
 * EditText subclass with no changed behaviour, declaring only the constructor that layout
 * inflation calls with attributes.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's plain text field, as the layouts name it.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
