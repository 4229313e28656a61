/*
 * Lets the user pick an image by taking a photo or choosing one from the album, and returns its
 * file path. Camera and album buttons first request runtime permissions, then hand off to
 * TakePhotoUtil. onActivityResult branches on request codes 1001, 1002 and 1003. The 1001 and 1003
 * branches start a crop through cropPhotoBySystem. The 1002 branch reads the file path behind
 * imageUri and returns it on the launching intent. cameraImagePath and imageUri carry state
 * between these steps and are saved across recreation.
 */
package com.fendatix.dk.ui.home;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.TakePhotoUtil;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.alrano.photopicker.ImageUtils;

import java.io.File;

/**
 * 选择图片：拍照或从相册选取，选中的图片路径通过 EXTRA_PHOTO_PATH 返回
 */
public class ImageChooserActivity extends DkBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    /**
     * Key for the resulting file path, which resolveAlbumPath puts on the launching intent before
     * returning RESULT_OK.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";

    /**
     * Bundle keys for cameraImagePath and imageUri, so both survive if the activity is destroyed
     * while another app is in front.
     */
    private static final String STATE_CAMERA_IMAGE_PATH = "camera_image_path";

    private static final String STATE_IMAGE_URI = "image_uri";

    private static final int REQUEST_PICK_PHOTO = 3;

    @BindView(R.id.btn_camera)
    Button btn_camera;

    @BindView(R.id.btn_fromphoto)
    Button btn_fromphoto;

    @BindView(R.id.btn_cancel)
    Button btnLoginCancel;

    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;

    /**
     * The launching intent is reused as the result intent, so any extras the caller sent come back
     * together with the path.
     */
    private Intent originalIntent;
    private String photoPath;

    /**
     * Set by the 1001 and 1003 branches, and queried by resolveAlbumPath. If the 1002 branch runs
     * before either is set, the query gets a null URI.
     */
    private Uri imageUri;

    /**
     * Written by TakePhotoUtil.takePhoto when the camera permission result arrives, and read by
     * the 1001 branch to build a File.
     */
    private String cameraImagePath;

    private PermissionRequester permissions;

    public ImageChooserActivity() {
    }

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), ImageChooserActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_uploadimg_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Restores the camera path and URI that onSaveInstanceState stored. On a fresh start both
        // stay null.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString(STATE_CAMERA_IMAGE_PATH);
            imageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }
        permissions = new PermissionRequester(this);
        btn_camera.setOnClickListener(this);
        btn_fromphoto.setOnClickListener(this);
        btnLoginCancel.setOnClickListener(this);
        // The dialog background also goes to onClick, where its id falls through to finish.
        dialogLayout.setOnClickListener(this);
        originalIntent = getIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_IMAGE_PATH, cameraImagePath);
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    //屏幕触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches no view consumed, so a tap outside the
        // buttons closes the chooser.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // Both permissions are requested together and the subscriber receives one boolean.
                // Taking a photo only starts when it is true.
                permissions.request(WRITE_EXTERNAL_STORAGE, CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                    cameraImagePath = TakePhotoUtil.takePhoto(this);
                            } else {
                                toastL("请打开相机或读写权限");
                            }
                        });
                break;
            case R.id.btn_fromphoto:
                permissions.request(WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The album needs only the storage permission.
                                TakePhotoUtil.openAlbum(this);
                            } else {
                                toastL("请打开读取权限");
                            }
                        });
                break;
            case R.id.layout_dialog:
            case R.id.btn_cancel:
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored and the chooser stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The assignment inside the argument keeps the camera file's content URI in
                    // imageUri for the later 1002 lookup. 150 is passed to cropPhotoBySystem.
                    TakePhotoUtil.cropPhotoBySystem(ImageChooserActivity.this, imageUri = TakePhotoUtil.getImageContentUri(this, new File(cameraImagePath)), 150);
                    break;
                case 1002:
                    resolveAlbumPath(requestCode, data);
                    break;
                case 1003:
                    // A missing intent and a missing data URI show the same toast and stop without
                    // cropping.
                    if (data == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    imageUri = data.getData();

                    if (imageUri == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The picked content URI is turned into a file path and then back into a
                    // content URI for the crop. imageUri keeps the URI that was picked.
                    String realPath = ImageUtils.getPath(this, imageUri); // 路径
                    TakePhotoUtil.cropPhotoBySystem(ImageChooserActivity.this,TakePhotoUtil.getImageContentUri(this,new File(realPath)),150);
                    break;
                default:
                    break;
            }

        }
    }

    private Uri getExternalImageUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private void startCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            imageUri = getContentResolver().insert(getExternalImageUri(), values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    private void resolveAlbumPath(int requestCode, Intent data) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries only the DATA column of imageUri. If the cursor is null, photoPath keeps its
        // previous value.
        Cursor actualimagecursor = getContentResolver().query(imageUri, proj, null, null, null);
        if (actualimagecursor != null) {
            // 获得图片路径所在列的索引值
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            actualimagecursor.moveToFirst();
            // 最后根据索引值获取图片路径
            photoPath = actualimagecursor.getString(actual_image_column_index);
            actualimagecursor.close();
        }

        // With no path the chooser shows a toast and stays open for another try.
        if (photoPath != null) {
            originalIntent.putExtra(EXTRA_PHOTO_PATH, photoPath);
            setResult(RESULT_OK, originalIntent);
            finish();
        } else {
            Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
        }
    }
}
