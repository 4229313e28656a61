// Stand-in for the photo picker's camera helper (the picker library is not served). The camera
// is a device: the preview is open while a MaskSurfaceView is on screen, and taking a picture
// writes a JPEG of the mask's size (or the preview's) into the app's files dir and hands its
// path to the callback on the main thread. The preview stops after each picture, as a camera's does.
package com.alrano.photopicker;

import android.os.Handler;
import android.os.Looper;

import com.alrano.photopicker.widget.MaskSurfaceView;

public class CameraHelper {

    private static final CameraHelper instance = new CameraHelper();

    private MaskSurfaceView preview;
    private boolean previewing;

    public static CameraHelper getInstance() {
        return instance;
    }

    public interface CaptureCallback {
        void onCaptureResult(boolean success, String path);
    }

    /** the preview surface appeared: the camera opens and starts its preview */
    public synchronized void open(MaskSurfaceView view) {
        preview = view;
        previewing = true;
    }

    public synchronized void close(MaskSurfaceView view) {
        if (preview == view) {
            preview = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        previewing = preview != null;
    }

    /** the flash has nothing to light here */
    public synchronized void takePicture(final CaptureCallback callback, boolean flashOn) {
        String path = null;
        if (previewing) {
            previewing = false;
            int width = preview.getMaskWidth() > 0 ? preview.getMaskWidth() : Math.max(preview.getWidth(), 480);
            int height = preview.getMaskHeight() > 0 ? preview.getMaskHeight() : Math.max(preview.getHeight(), 640);
            path = ImageUtils.savePhoto(preview.getContext(), width, height);
        }
        final String result = path;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCaptureResult(result != null, result));
    }
}
