// Stand-in for the photo picker's album screen (the picker library is not served). The phone's
// photo album and camera are a device: here the album holds one new photo, written as a JPEG
// file, which is picked at once. The result lists the photos picked before plus the new one
// (at most the max total; one in SINGLE mode) under "select_result".
package com.alrano.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** whether the album offers the camera; the stand-in camera takes the same kind of photo */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_TOTAL = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> picked = new ArrayList<>();
        if (getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            picked.addAll(getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        int max = getIntent().getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.MULTI
                ? getIntent().getIntExtra(EXTRA_MAX_TOTAL, 9) : 1;
        String photo = picked.size() < max ? ImageUtils.savePhoto(this, 640, 480) : null;
        if (photo != null) {
            picked.add(photo);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, picked));
        finish();
    }
}
