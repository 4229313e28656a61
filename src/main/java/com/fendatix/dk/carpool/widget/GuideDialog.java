/*
 * Shows a full-width sheet at the bottom of the screen with a close icon and two action texts,
 * each passing its tap to its own registered listener. The close icon dismisses the dialog
 * directly. The two action texts do not dismiss it themselves. Each listener has to be set before
 * its text is tapped, since the click handlers call it without a null check.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendatix.dk.R;

public class GuideDialog extends Dialog {
    private PrimaryListener primaryListener;
    private SecondaryListener secondaryListener;

    public GuideDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_layout_guide_pop);
        ImageView ivGuideClose = findViewById(R.id.ivGuideClose);
        ivGuideClose.setOnClickListener(v -> dismiss());
        TextView tvPrimary = findViewById(R.id.tvPrimary);
        tvPrimary.setOnClickListener(v -> primaryListener.onPrimaryClick());
        TextView tvSecondary = findViewById(R.id.tvSecondary);
        tvSecondary.setOnClickListener(v -> secondaryListener.onSecondaryClick());

        ButterKnife.bind(this);
        Window window = getWindow();

        if (window != null) {
            // The window takes the drawable as its background. It is pinned to the bottom edge at
            // full width, with its height following the content.
            window.setBackgroundDrawableResource(R.drawable.carpool_bg_select_passenger);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
    }

    public void setPrimaryListener(PrimaryListener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(SecondaryListener listener) {
        this.secondaryListener = listener;
    }
    public interface PrimaryListener {
        void onPrimaryClick();
    }


    public interface SecondaryListener {
        void onSecondaryClick();
    }

}
