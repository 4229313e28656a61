// Stand-in for the photo picker's preview screen (the picker library is not served): shows the
// current photo (a local path or a URL) full screen; a tap closes it. The delete option of the
// real screen is not offered (the app never asks for it).
package com.alrano.photopicker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_SHOW_DELETE = "extra_show_delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        if (photos != null && current >= 0 && current < photos.size()) {
            Glide.with(this).load(photos.get(current)).into(image);
        }
    }
}
