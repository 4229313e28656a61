/*
 * Handles the driving-licence step, using the current member's vdrive status to decide between two
 * modes. In upload mode, tapping the image asks for permissions and offers camera or album. The
 * chosen file is uploaded through ImageUploader2, and the returned URL is shown and kept in
 * driverImagePath for submitDrivingLicense. In preview mode, the stored driver image is shown,
 * tapping opens a read-only viewer, and the submit button is hidden. The camera file path survives
 * activity recreation through the saved instance state.
 */
package com.fendatix.dk.ui.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.TakePhotoUtil;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.UploadResult;
import com.fendatix.dk.presenter.DrivingLicensePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.dialog.PhotoSelectDialog;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.ImageUploader2;
import com.fendatix.dk.view.login.PlainView;
import com.alrano.photopicker.intent.PhotoPreviewIntent;
import com.alrano.photopicker.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdentifyDriverActivity extends DkBaseActivity implements PlainView {

    /**
     * Receives the URL of the uploaded image returned by the server, not the local file path.
     */
    public interface PathCallback {
        void onPicked(String path);
    }

    @BindView(R.id.btn_nextStep)
    Button btnNextStep;
    @BindView(R.id.img_user_driveCard)
    ImageView imgUserDriveCard;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    private ImageUploader2 uploader;
    /**
     * The file that the camera writes to. It is kept in the saved state because the activity may
     * be recreated while the camera is open.
     */
    private String cameraPhotoPath;
    private static final int MAX_IMAGE_COUNT = 20;

    // permissions
    private com.permissions.rx.PermissionRequester permissions;
    /**
     * Copied from the member's vdrive. The values 0 and 3 select upload mode; any other value
     * selects preview mode.
     */
    private int driveVerifyStatus;
    private MemberInfoBean memberInfo;
    /**
     * Set only by showPreview after a successful upload, and checked by uploadApproval before
     * submitting.
     */
    private String driverImagePath;
    private ArrayList<String> selectedImages;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IdentifyDriverActivity.class);
    }

    protected DrivingLicensePresenter newPresenter() {
        return new DrivingLicensePresenter();
    }

    /**
     * 初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Restores the path stored by onSaveInstanceState, so a camera result that arrives after
        // recreation still finds its file.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
        }
        mTitle.setTitle("驾驶证认证");
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> finish());
        // 取得驾驶证状态的信息
        loadMemberDriverInfo();
    }

    private void loadMemberDriverInfo(){
        // Created before any click handler is bound, because requestPickPermission and the album
        // branch both use it.
        permissions = new com.permissions.rx.PermissionRequester(this);
        memberInfo = GlobalContext.getInstance().getMember();
        // With no member loaded, the screen falls back to upload mode.
        if (memberInfo == null) {
            bindPickClick();
            return;
        }
        driveVerifyStatus = memberInfo.getVdrive();
        if (driveVerifyStatus == 0 || driveVerifyStatus == 3) {
            // 上传照片
            bindPickClick();
        } else {
            // 预览照片
            showDriverImage();
        }
    }

    @OnClick(R.id.btn_nextStep)
    protected void uploadApproval() {
        // Stays empty until an upload succeeds, which blocks submission of a local or missing
        // image.
        if (TextUtils.isEmpty(driverImagePath)) {
            Toast.makeText(this, "请上传驾驶证照片", Toast.LENGTH_LONG).show();
            return;
        }
        ((DrivingLicensePresenter) presenter).submitDrivingLicense(driverImagePath);
    }

    /**
     * 预览已经上传的照片
     */
    private void showDriverImage() {
        // With no stored image, the view is made unclickable. Either way the submit button is
        // hidden below, so preview mode cannot resubmit.
        if(!TextUtils.isEmpty(memberInfo.getDriverImage())) {
            Glide.with(this).load(memberInfo.getDriverImage())
                    .placeholder(R.mipmap.login_logo)
                    .error(R.mipmap.login_logo).into(imgUserDriveCard);
            imgUserDriveCard.setOnClickListener(view -> {
                // The viewer opens on the single stored image at index 0 with delete hidden, and
                // the list is rebuilt on every tap.
                PhotoPreviewIntent photoPicker = new PhotoPreviewIntent(this);
                photoPicker.setCurrentItem(0);
                photoPicker.setShowDelete(false);
                selectedImages = new ArrayList<>();
                selectedImages.add(memberInfo.getDriverImage());
                photoPicker.setPhotoPaths(selectedImages);
                startActivity(photoPicker);
            });
        } else {
            imgUserDriveCard.setClickable(false);
        }
        btnNextStep.setVisibility(View.GONE);
    }

    /**
     * 点击进行上传照片
     * */
    private void bindPickClick() {
        imgUserDriveCard.setOnClickListener(view -> requestPickPermission());
    }

    private void uploadImage(String path, final PathCallback callback) {
        if (uploader == null) {
            // Built lazily on the first upload and reused afterwards. The compress threshold
            // 1572864 equals 1.5 × 1024 × 1024.
            uploader = new ImageUploader2.UploadBuilder("http://pic.example/commonUpload.do")
                    .addParam("app", "member_edit")
                    .setCompressThreshold(1572864L)
                    .build();
        }

        // The modal loader stays up until onResults or onError closes it.
        showModalLoading();
        uploader.upload(
                Collections.singletonList(path),
                new ImageUploader2.UploadCallback<UploadResult>() {

                    @Override
                    public void onResult(UploadResult result) {
                        // The per-image callback only forwards the URL; onResults is what closes
                        // the loader.
                        callback.onPicked(result.getUrl());
                    }

                    @Override
                    public void onResults(List<UploadResult> results) {
                        IdentifyDriverActivity.this.closeModalLoading();
                    }

                    @Override
                    public void onError(Throwable cause) {
                        IdentifyDriverActivity.this.closeModalLoading();
                        Toast.makeText(IdentifyDriverActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void requestPickPermission() {
        // Storage and camera are requested together, and the options dialog opens only when the
        // combined result is granted.
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        showPickOptions();
                    } else {
                        toastL("请打开相机或读写权限");
                    }
                });
    }

    private void showPickOptions() {
        PhotoSelectDialog dialog = new PhotoSelectDialog(this);
        dialog.setOnSelectListener(position -> {
            switch (position) {
                // Position 1 remembers the camera target path for the 1001 result. Position 2 asks
                // for storage again and then opens the album.
                case 1:
                    cameraPhotoPath = TakePhotoUtil.takePhoto(IdentifyDriverActivity.this);
                    break;
                case 2:
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    TakePhotoUtil.openAlbum(IdentifyDriverActivity.this);
                                } else {
                                    toastL(getResources().getString(R.string.txt_write_storage));
                                }
                            });
                    break;
                default:
                    dialog.dismiss();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so any earlier driverImagePath stays in place.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1001:
                // 1001 is handled as the camera result and uploads the file at cameraPhotoPath.
                uploadImage(cameraPhotoPath, new PathCallback() {
                    @Override
                    public void onPicked(String path) {
                        showPreview(path);
                    }
                });
                break;
            case 1003:
                // 1003 is handled as the album result. A missing URI returns silently; otherwise
                // ImageUtils.getPath turns the URI into a file path for upload.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }

                uploadImage(ImageUtils.getPath(IdentifyDriverActivity.this, uri), new PathCallback() {
                    @Override
                    public void onPicked(String path) {
                        showPreview(path);
                    }
                });
                break;
        }
    }

    private void showPreview(String path) {
        // Server path
        driverImagePath = path;

        Glide.with(this).load(path)
                .placeholder(R.mipmap.login_logo)
                .error(R.mipmap.login_logo).into(imgUserDriveCard);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_driver;
    }
}
