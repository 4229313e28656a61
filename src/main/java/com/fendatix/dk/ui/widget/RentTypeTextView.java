/*
 * Styles itself entirely in the constructor: small text and a thin rounded border, both in the
 * Text_red colour. It also sets its own LinearLayout parameters, so it is meant to be added
 * straight into a LinearLayout row.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;

/**
 * Small outlined tag naming a rent type a coupon applies to, placed in a row of such tags.
 */
public class RentTypeTextView extends TextView {

    public RentTypeTextView(Context context) {
        super(context);
        int color = context.getResources().getColor(R.color.Text_red);
        // The base unit of 2dp in pixels; every other size is a multiple or half of it.
        int dp2 = DimensUtils.dp2px(context, 2);
        setTextSize(10);
        setTextColor(color);
        // Horizontal padding is 4dp and vertical padding 1dp. dp2 / 2 is integer division, so with
        // dp2 of 3 the vertical padding is 1 pixel.
        setPadding(dp2 * 2, dp2 / 2, dp2 * 2, dp2 / 2);
        GradientDrawable border = new GradientDrawable();
        // Stroke width is in pixels, so the border is one pixel on every screen density.
        border.setStroke(1, color);
        border.setCornerRadius(dp2);
        setBackground(border);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp2 * 2;
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
    }
}
