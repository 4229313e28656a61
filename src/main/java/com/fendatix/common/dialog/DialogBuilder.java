/*
 * Collects title, message, button texts, click listeners, message gravity and an optional
 * positive-button color through chained setters. build then inflates a fixed layout into a
 * non-cancelable dialog and applies those values. The dialog's width is the screen width minus
 * 30dp on each side, and it is centered. Texts, gravity and color are read once, inside build. The
 * two click listeners are read from the fields on each click. shows is build followed by show.
 */
package com.fendatix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendatix.common.R;

public class DialogBuilder {
    private Context context;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence titleText;
    private CharSequence messageText;
    private DialogBuilder.OnClickListener positiveClickListener;
    private DialogBuilder.OnClickListener negativeClickListener;
    /**
     * Stays 0 until a message setter runs, and build applies it to the message view as it is; the
     * one-argument message sets START|TOP.
     */
    private int graivty;
    private int positiveTextCololr;
    /**
     * Needed because every int is a valid color, including 0 for transparent, so the color field
     * alone cannot show whether a color was set.
     */
    private boolean positiveTextColorSet;

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder positiveText(CharSequence positiveText, OnClickListener l) {
        this.positiveText = positiveText;
        positiveClickListener = l;
        return this;
    }

    public DialogBuilder negativeText(CharSequence negativeText, OnClickListener l) {
        this.negativeText = negativeText;
        negativeClickListener = l;
        return this;
    }

    public DialogBuilder title(CharSequence text) {
        this.titleText = text;
        return this;
    }

    public DialogBuilder message(CharSequence text) {
        return message(text, Gravity.START | Gravity.TOP);
    }

    public DialogBuilder message(CharSequence text, int gravity) {
        this.messageText = text;
        this.graivty = gravity;
        return this;
    }

    public DialogBuilder positiveTextColor(int color) {
        this.positiveTextCololr = color;
        this.positiveTextColorSet = true;
        return this;
    }

    public Dialog shows() {
        Dialog dialog = build();
        dialog.show();
        return dialog;
    }

    private int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public Dialog build() {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);

        dialog.setContentView(R.layout.layout_custom_dialog);

        final Window wd = dialog.getWindow();
        // Neither the back key nor a tap outside closes the dialog, so closing is left to the
        // button listeners, which receive the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (wd != null) {
            WindowManager.LayoutParams lp = wd.getAttributes();
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
            // Example: a screen 1080px wide at density 3 gives dip(30) = 90, so the width is 1080
            // - 180 = 900px.
            lp.width = (int) (screenWidth() - dip(30) * 2);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            wd.setAttributes(lp);
        }


        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_msg = dialog.findViewById(R.id.message);
        TextView tv_ok = dialog.findViewById(R.id.positive);
        TextView tv_cancel = dialog.findViewById(R.id.negative);

        tv_title.setText(titleText);
        tv_msg.setText(messageText);
        tv_ok.setText(positiveText);
        tv_cancel.setText(negativeText);

        tv_msg.setGravity(graivty);
        if (positiveTextColorSet)
            tv_ok.setTextColor(positiveTextCololr);
        // A fully transparent highlight keeps tapped links in the message from showing a colored
        // background.
        tv_msg.setHighlightColor(Color.parseColor("#00000000"));
        // Without a movement method, clickable spans in messageText would not react to taps.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());

        // TextUtils.isEmpty treats null and "" alike, so a title, button or label that was never
        // set is hidden rather than left blank.
        tv_title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        tv_ok.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        tv_cancel.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is always tv_ok, so only the positive branch can run; the id test lets
                // both buttons use the same handler. A null listener makes the click do nothing,
                // and the dialog stays open.
                if (v.getId() == R.id.negative) {
                    if (negativeClickListener != null)
                        negativeClickListener.onClick(dialog, v);
                } else if (v.getId() == R.id.positive) {
                    if (positiveClickListener != null)
                        positiveClickListener.onClick(dialog, v);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.negative) {
                    if (negativeClickListener != null)
                        negativeClickListener.onClick(dialog, v);
                } else if (v.getId() == R.id.positive) {
                    if (positiveClickListener != null)
                        positiveClickListener.onClick(dialog, v);
                }
            }
        });
        return dialog;
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics.
     */
    private float dip(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public interface OnClickListener {
        /**
         * Receives the dialog so that the handler can dismiss it.
         */
        void onClick(Dialog dialog, View view);
    }
}
