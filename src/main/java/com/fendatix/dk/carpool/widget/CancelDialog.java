/*
 * Shows a centered, content-sized confirmation dialog with a message and two buttons, and passes
 * each button tap to an OnDialogActionListener. Texts given to the four-argument constructor wait
 * in fields until onCreate inflates the layout, looks up the three views and applies the texts
 * through setTexts. setListener has to be called before either button is tapped, because the click
 * handlers call the listener directly.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendatix.dk.R;

public class CancelDialog extends Dialog {

    private OnDialogActionListener listener;

    private TextView cancelButton;

    private TextView confirmButton;

    private TextView contentView;

    private String content;

    private String cancelText;

    private String confirmText;

    private Context context;

    public CancelDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    public CancelDialog(Context context, String content, String cancelText, String confirmText) {
        super(context, R.style.DialogStyleBottom);
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_layout_cancel_dialog);

        cancelButton = findViewById(R.id.btnCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        contentView = findViewById(R.id.content);
        // The texts are applied here and not in the constructor because the views exist only after
        // setContentView. A null or empty text keeps the layout's own text.
        setTexts(content, cancelText, confirmText);

        ButterKnife.bind(this);
        Window window = getWindow();

        if (window != null) {
            // A ColorDrawable of color 0 is fully transparent, so the layout's own background
            // shows instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.CENTER;
            // Taps outside the dialog do not close it, so the user closes it through the two
            // buttons.
            this.setCanceledOnTouchOutside(false);
            window.setAttributes(wl);
        }

        cancelButton.setOnClickListener(v -> {
            listener.onCancel(CancelDialog.this);
        });

        confirmButton.setOnClickListener(v -> {
            listener.onConfirm(CancelDialog.this);
        });
    }


    public void setListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each null or empty argument keeps the current text. Only contentView is null-checked, so
     * onCreate must have run before this is called with non-empty button texts.
     */
    public void setTexts(String content, String cancelText, String confirmText) {
        if (contentView != null) {
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }

        if (cancelText != null && !TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (confirmText != null && !TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    public interface OnDialogActionListener {
        void onConfirm(CancelDialog cancelDialog);

        void onCancel(CancelDialog cancelDialog);
    }

}
