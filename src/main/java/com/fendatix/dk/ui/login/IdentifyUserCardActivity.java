/*
 * Identity-card verification screen that collects a real name, an 18-character ID number and
 * photos of both card faces. initMemberInfo shows an editable form when there is no member or
 * vreal is 0 or 3, and otherwise shows the saved data read-only. In the editable path, tapping a
 * face records it in currentImageView, asks for storage and camera permission, and opens
 * PhotoSelectDialog. The camera or album result returns through onActivityResult, is uploaded with
 * ImageUploader2, and setImageUrl stores the URL as front or back by comparing currentImageView.
 * submitCertification validates everything and passes a parameter map to RealNameSubmitPresenter.
 * cameraImagePath and the face being picked are kept across activity recreation.
 */
package com.fendatix.dk.ui.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.TakePhotoUtil;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.UploadResult;
import com.fendatix.dk.presenter.RealNameSubmitPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.dialog.PhotoSelectDialog;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.ImageUploader2;
import com.fendatix.dk.view.login.BareView;
import com.alrano.photopicker.intent.PhotoPreviewIntent;
import com.alrano.photopicker.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class IdentifyUserCardActivity extends DkBaseActivity implements BareView {
    private static final int REQUEST_PICK_IMAGE = 10;
    private static final int REQUEST_CROP_IMAGE = 30;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.et_user_carId)
    EditText mEtUserCarId;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.img_user_idCard)
    ImageView mImgUserIdCard;
    @BindView(R.id.img_user_idCardBack)
    ImageView mImgUserIdCardBack;
    @BindView(R.id.btn_nextStep)
    Button mBtnNextStep;

    /**
     * Used only to feed the preview screen in read-only mode.
     */
    private ArrayList<String> frontImagePaths = new ArrayList<>();
    private ArrayList<String> backImagePaths = new ArrayList<>();
    /**
     * Set only by setImageUrl after a successful upload. Submit requires both this and
     * idCardBackUrl.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;

    private MemberInfoBean memberInfo;
    /**
     * Stays 0 when there is no member, which matches the editable branch.
     */
    private int vrealStatus = 0;
    /**
     * Path returned by TakePhotoUtil.takePhoto and read when the camera result arrives. It is
     * saved in instance state because the activity can be recreated while the camera is in front.
     */
    private String cameraImagePath;
    /**
     * Built on the first upload and reused afterwards.
     */
    private ImageUploader2 uploader;
    private PermissionRequester permissionRequester;
    /**
     * The face the next uploaded URL belongs to. It is shared by the click listeners,
     * onActivityResult, setImageUrl and saved state.
     */
    private ImageView currentImageView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to an overridable factory. submitCertification casts presenter to
        // RealNameSubmitPresenter, so an override must return that type.
        return createCardPresenter();
    }

    protected RealNameSubmitPresenter createCardPresenter() {
        return new RealNameSubmitPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IdentifyUserCardActivity.class);
    }

    public static Intent newIntentWithRealName(boolean isFirstStart, String realName) {
        Intent intent = new Intent(GlobalContext.getInstance(), IdentifyUserCardActivity.class);
        intent.putExtra("firstStart", isFirstStart);
        intent.putExtra("realName", realName);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation, the face is restored from a boolean, because view references cannot be
        // put in a Bundle. Without saved state, currentImageView stays null until a face is
        // tapped.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            currentImageView = savedInstanceState.getBoolean("idCardBack") ? mImgUserIdCardBack : mImgUserIdCard;
        }
        mTitle.setTitle("身份证认证");
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> {
            finish();
        });
        // Created in init so it exists before any click listener can use it.
        permissionRequester = new PermissionRequester(this);
        initMemberInfo();
    }

    private void initMemberInfo() {
        /**
         * vreal不为0且不为3的时候，才显示已经填充的信息
         */
        memberInfo = GlobalContext.getInstance().getMember();
        // A missing member is treated like status 0: the editable form.
        if (memberInfo == null) {
            setupClickListeners();
        } else {
            vrealStatus = memberInfo.getVreal();
            if (vrealStatus == 0 || vrealStatus == 3) {
                setupClickListeners();
            } else {
                fillMemberInfo(GlobalContext.getInstance().getMember());
            }
        }

    }

    /**
     * 设置点击回调
     */
    private void setupClickListeners() {
        mImgUserIdCard.setOnClickListener(v->{
            currentImageView = mImgUserIdCard;
            checkPermissionsAndPick();
        });
        mImgUserIdCardBack.setOnClickListener(v->{
            currentImageView = mImgUserIdCardBack;
            checkPermissionsAndPick();
        });
        mBtnNextStep.setOnClickListener(v -> submitCertification());
    }

    /**
     * 显示弹窗
     */
    private void showPhotoDialog() {
        PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(this);
        // Type 1 takes a photo directly, since checkPermissionsAndPick already asked for both
        // permissions. Type 2 asks again for storage before opening the album. The dialog is
        // dismissed after every choice.
        photoSelectDialog.setOnSelectListener(type -> {
            switch (type) {
                case 1:
                    cameraImagePath = TakePhotoUtil.takePhoto(this);
                    break;
                case 2:
                    permissionRequester
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(isGranted -> {
                                if (isGranted) {
                                    TakePhotoUtil.openAlbum(this);
                                } else toastL(getResources().getString(R.string.txt_write_storage));
                            });
                    break;
                default:
                    photoSelectDialog.dismiss();
            }
            photoSelectDialog.dismiss();
        });
        photoSelectDialog.show();
    }

    /**
     * 检查并且请求权限，然后显示弹窗
     */
    private void checkPermissionsAndPick() {
        //申请写SD卡和相机权限
        permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(isGranted -> {
                    // The dialog opens only when the permission result emits true; otherwise the
                    // toast asks the user to enable camera or storage access.
                    if (isGranted) {
                        showPhotoDialog();
                    } else {
                        toastL("请打开相机或读写权限");
                    }
                });
    }

    /**
     * 填充认证信息
     */
    private void fillMemberInfo(MemberInfoBean info) {
        // Missing values are shown as empty text. Both fields are then locked so saved data can't
        // be edited.
        mEtUserCarId.setText(TextUtils.isEmpty(info.getCertifyNum()) ? "" : info.getCertifyNum());
        mEtRealName.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        mEtUserCarId.setFocusable(false);
        mEtUserCarId.setEnabled(false);
        mEtRealName.setFocusable(false);
        mEtRealName.setEnabled(false);
        if (!TextUtils.isEmpty(info.getOnCertifyImage())) {
            Glide.with(this)
                    .load(info.getOnCertifyImage())
                    .placeholder(R.mipmap.login_logo)
                    .error(R.mipmap.login_logo)
                    .into(mImgUserIdCard);    //正面
            mImgUserIdCard.setOnClickListener(v -> {
                PhotoPreviewIntent previewImage = new PhotoPreviewIntent(this);
                previewImage.setCurrentItem(0);
                previewImage.setShowDelete(false);
                frontImagePaths = new ArrayList<>();
                frontImagePaths.add(info.getOnCertifyImage());
                previewImage.setPhotoPaths(frontImagePaths);
                startActivity(previewImage);
            });
        } else {
            // Without a saved image, this face is made non-clickable.
            mImgUserIdCard.setClickable(false);
        }
        if (!TextUtils.isEmpty(info.getCertifyImage())) {
            Glide.with(this)
                    .load(info.getCertifyImage())
                    .placeholder(R.mipmap.login_logo)
                    .error(R.mipmap.login_logo)
                    .into(mImgUserIdCardBack);    //反面
            mImgUserIdCardBack.setOnClickListener(v -> {
                PhotoPreviewIntent previewImage = new PhotoPreviewIntent(this);
                previewImage.setCurrentItem(0);
                previewImage.setShowDelete(false);
                backImagePaths = new ArrayList<>();
                backImagePaths.add(info.getCertifyImage());
                previewImage.setPhotoPaths(backImagePaths);
                startActivity(previewImage);
            });
        } else {
            mImgUserIdCardBack.setClickable(false);
        }
        // In read-only mode there is nothing to submit, so the button is removed.
        mBtnNextStep.setVisibility(View.GONE);
    }

    /**
     * 图片上传
     */
    private void uploadImage(String path, ImageUrlListener imageUrlListener) {
        // The compress threshold and the app parameter are fixed when the uploader is first built.
        if (uploader == null) {
            uploader = new ImageUploader2.UploadBuilder("http://pic.carshare.example/commonUpload.do")
                    .addParam("app", "member_edit")
                    .setCompressThreshold(1572864L)
                    .build();
        }
        // The loading overlay shown here is closed in onResults or onError. onResult handles a
        // single item: code 200 passes the URL on, and any other code toasts the server's message.
        showModalLoading();
        uploader.upload(Collections.singletonList(path), new ImageUploader2.UploadCallback<UploadResult>() {
            @Override
            public void onResult(UploadResult result) {
                if (result.getCode() == 200) {
                    imageUrlListener.onUploaded(result.getUrl());
                } else {
                    Toast.makeText(IdentifyUserCardActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onResults(List<UploadResult> results) {
                closeModalLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeModalLoading();
                Toast.makeText(IdentifyUserCardActivity.this, "上传图片失败", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 提交认证
     */
    private void submitCertification() {
        // Checks run in order and stop at the first failure. For example, a 17-character ID number
        // passes the empty check but fails the length check, before any photo is looked at.
        if (TextUtils.isEmpty(mEtRealName.getText().toString())) {
            toastS("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mEtUserCarId.getText().toString())) {
            toastS("请输入身份证号");
            return;
        }
        if (mEtUserCarId.getText().toString().length() != 18) {
            toastS("请输入有效的身份证号");
            return;
        }
        if (TextUtils.isEmpty(idCardFrontUrl)) {
            toastS("请上传身份证人像面照片");
            return;
        }
        if (TextUtils.isEmpty(idCardBackUrl)) {
            toastS("请上传身份证国徽面照片");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        // The back-face URL goes under certifyImage and the front-face URL under onCertifyImage.
        // This matches fillMemberInfo, which shows getOnCertifyImage on the front view.
        params.put("certifyImage", idCardBackUrl); //上传地址
        params.put("certifyNum", mEtUserCarId.getText().toString());
        params.put("onCertifyImage", idCardFrontUrl);
        params.put("realName", mEtRealName.getText().toString());
        ((RealNameSubmitPresenter) presenter).submitRealNameForm(params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a boolean for the back face is stored. Any other currentImageView, including null,
        // restores as the front.
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
        outState.putBoolean("idCardBack", currentImageView == mImgUserIdCardBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes upload a local file. The listener reads currentImageView when the
        // upload finishes, so the URL goes to whichever face was selected at that moment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 1001: {
                    uploadImage(cameraImagePath, new ImageUrlListener() {
                        @Override
                        public void onUploaded(String url) {
                            setImageUrl(url, currentImageView);
                        }
                    });
                    break;
                }
                // 相册返回
                case 1003: {
                    Uri cameraBitmapPath = data.getData();
                    // A null album Uri ends handling without any upload.
                    if (cameraBitmapPath == null)
                        return;
                    // Converts the album content Uri into a file path that the uploader can read.
                    String imageUrl = ImageUtils.getPath(this, cameraBitmapPath);
                    uploadImage(imageUrl, new ImageUrlListener() {
                        @Override
                        public void onUploaded(String url) {
                            setImageUrl(url, currentImageView);
                        }
                    });
                    break;
                }

            }
        }
    }

    /**
     * 显示选择后的图片
     */
    private void setImageUrl(String url, ImageView imageView) {
        // Any view other than the front image, including null, is treated as the back face.
        if (imageView == mImgUserIdCard) {
            idCardFrontUrl = url;
        } else {
            idCardBackUrl = url;
        }
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.login_logo)
                .error(R.mipmap.login_logo)
                .into(imageView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_user_card;
    }


    /**
     * Receives the remote URL of an uploaded image.
     */
    public interface ImageUrlListener {
        void onUploaded(String url);
    }
}
