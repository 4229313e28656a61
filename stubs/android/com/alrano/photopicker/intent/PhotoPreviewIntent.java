// Stand-in for the photo picker's intent to its preview screen (the picker library is not served).
package com.alrano.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.alrano.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int index) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, index);
    }

    public void setShowDelete(boolean showDelete) {
        putExtra(PhotoPreviewActivity.EXTRA_SHOW_DELETE, showDelete);
    }

    /** local paths or URLs */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }
}
