/*
 * Shows download progress as a bar and a percent label in a dialog that a touch outside doesn't
 * close; the views are looked up once in the constructor.
 */
package com.fendatix.dk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendatix.dk.R;

/**
 * 下载进度对话框
 */
public class UpdateProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView progressText;

    public UpdateProgressDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update_apk);
        progressBar = findViewById(R.id.update_progress_pb);
        progressText = findViewById(R.id.tv_progress);
    }

    /**
     * Progress only moves forward: at 40, a call with 35 is ignored, and a call with 40 or 45
     * updates both views. The two-argument setProgress needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateProgress(int progress) {
        if(progress >= progressBar.getProgress()){
            progressBar.setProgress(progress, false);
            progressText.setText(progress + "%");
        }
    }
}
