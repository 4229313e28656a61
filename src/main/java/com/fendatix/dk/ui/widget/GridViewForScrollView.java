/*
 * Adds no behaviour to MyGridView and declares only the attribute constructor that layout
 * inflation uses.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fendatix.common.widget.MyGridView;

/**
 * GridView that is as tall as all its rows, for use inside a ScrollView (see {@link MyGridView}).
 */
public class GridViewForScrollView extends MyGridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
