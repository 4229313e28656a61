/*
 * Shows a camera preview behind a rectangular mask sized from the screen width, lets the user
 * switch flash on or off, and hands the captured photo's path back to the caller. A caller starts
 * it with an intent from createIntent, which carries the hint text and an optional image-source
 * value. A tap on the capture button asks the shared CameraHelper for a picture, passing this
 * activity as the callback. CameraHelper then reports through onCaptureResult: on success the path
 * is returned as the activity result and the screen closes, and on failure the preview restarts
 * for another try.
 */
package com.alrano.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alrano.photopicker.widget.MaskSurfaceView;

import java.io.File;
import java.util.ArrayList;

public class RectCameraActivity extends Activity implements CameraHelper.CaptureCallback {
    private MaskSurfaceView surfaceView;
    private TextView captureBackView;
    private CheckBox flashCheckBox;
    private Button captureButton;
    private String photoPath;
    private boolean flashOn = false;
    private TextView hintView;

    /**
     * Adds the image-source value that onCreate passes to the mask; the overload below leaves it
     * out, so onCreate reads the default 0.
     */
    public static Intent createIntent(Context context, String tips, int imgSource) {
        Intent intent = new Intent(context, RectCameraActivity.class);
        intent.putExtra("hintTxt", tips);
        intent.putExtra("imgSource", imgSource);
        return intent;
    }
    public static Intent createIntent(Context context, String tips) {
        Intent intent = new Intent(context, RectCameraActivity.class);
        intent.putExtra("hintTxt", tips);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rect_camera);
        surfaceView = findViewById(R.id.surface_view);
        captureBackView = findViewById(R.id.tvCaptureBack);
        flashCheckBox = findViewById(R.id.cbCameraLightFlash);
        captureButton = findViewById(R.id.btn_capture);
        hintView = findViewById(R.id.tvPhotoHint);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // For example, a 1080 px wide screen gives a mask of 1080*70/100 = 756 by 756*8/5 = 1209
        // px, because integer division drops the fraction.
        int surfaceWidth = wm.getDefaultDisplay().getWidth();
        hintView.setText(getIntent().getStringExtra("hintTxt"));
        // mask is 70% of the screen width, with a 5:8 aspect ratio
        surfaceView.setMaskSize(surfaceWidth * 70 / 100, surfaceWidth * 70 / 100 * 8 / 5,getIntent().getIntExtra("imgSource",0));
        captureBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        captureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled so that a second tap cannot start another capture before the callback
                // arrives; only the failure branch of onCaptureResult enables it again.
                captureButton.setEnabled(false);
                // flashOn is read at tap time, so the checkbox state at that moment decides the
                // flash.
                CameraHelper.getInstance().takePicture(RectCameraActivity.this, flashOn);
            }
        });
        flashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flashOn = isChecked;
            }
        });
    }

    private void deletePhotoFile() {
        if (photoPath != null && !photoPath.equals("")) {
            File file = new File(photoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Callers read the returned path list from the result intent under this key.
     */
    public static final String SELECT_RESULT_KEY = "select_result";
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public void onCaptureResult(boolean status, String path) {
        // Stored even when the capture fails.
        this.photoPath = path;
        String msg;
        if (status) {
            msg = "拍照成功";
            surfaceView.setVisibility(View.GONE);
            Intent intent = new Intent();
            // The activity finishes right after this add, so the list returned normally holds one
            // path.
            selectedPhotos.add(path);
            intent.putStringArrayListExtra(SELECT_RESULT_KEY, selectedPhotos);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            msg = "拍照失败";
            // The preview is restarted so the user can shoot again without leaving the screen.
            CameraHelper.getInstance().startPreview();
            surfaceView.setVisibility(View.VISIBLE);
            captureButton.setEnabled(true);
        }
        // Runs in both branches; finish() does not end this method, so the success message still
        // shows.
        Toast.makeText(RectCameraActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
