/*
 * Shows a full-width dialog at the bottom of the screen with take-photo, pick-from-local and
 * cancel options, and reports the choice to a listener as a number. The layout is inflated and the
 * click handlers are wired in onCreate, so show must run before any choice can be made.
 */
package com.fendatix.dk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendatix.dk.R;

/**
 * 选择启动照相机或者打开图片的dialog
 */
@SuppressWarnings("all")
public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnPhotoSelectListener onPhotoSelectListener;

    public PhotoSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photograph, null);
        setContentView(v);
        // The back key can dismiss the dialog, and the listener is not told.
        setCancelable(true);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is the full display width in pixels, so the sheet spans the screen.
        lp.width = dm.widthPixels;
        this.getWindow().setAttributes(lp);
        TextView photoGraph = v.findViewById(R.id.photograph);
        TextView forLocal = v.findViewById(R.id.selectforlocal);
        TextView cancel = v.findViewById(R.id.cancel);
        photoGraph.setOnClickListener(this);
        forLocal.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnSelectListener(OnPhotoSelectListener listener) {
        onPhotoSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Codes passed on: 1 for take photo, 2 for pick from local, and 0 for cancel or any other
        // view. The listener is called without a check, so it must be set before a tap. The dialog
        // does not dismiss itself here.
        switch (v.getId()) {
            case R.id.photograph:
                onPhotoSelectListener.onSelect(1);
                break;
            case R.id.selectforlocal:
                onPhotoSelectListener.onSelect(2);
                break;
            default:
                onPhotoSelectListener.onSelect(0);
                break;
        }
    }

    public interface OnPhotoSelectListener {
        void onSelect(int position);
    }

}
