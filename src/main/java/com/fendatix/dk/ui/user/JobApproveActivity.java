/*
 * Collects a work unit, a department and a proof photo, then submits them through
 * PayPasswordPresenter.setPayPassword. On start it reads the cached member, and when that member's
 * vwork is anything other than 0 or 3 it turns the screen into a read-only display of the stored
 * unit, department and image. Otherwise, tapping the preview asks for permissions, offers camera
 * or album, and uploads the chosen file; the returned URL is stored in imagePath. The unit and
 * department come back from SelectDepartmentActivity through onActivityResult. onSubmit requires
 * the unit, the department and imagePath, and onLogout closes the screen with RESULT_OK.
 */
package com.fendatix.dk.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.TakePhotoUtil;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.DepartmentBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.bean.UploadResult;
import com.fendatix.dk.presenter2.PayPasswordPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.dialog.PhotoSelectDialog;
import com.fendatix.dk.ui.login.SelectDepartmentActivity;
import com.fendatix.dk.ui.user.view.JobInputView;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.ImageUploader2;
import com.fendatix.dk.view.member.LogoutView;
import com.alrano.photopicker.ImageUtils;
import com.permissions.rx.PermissionRequester;

import java.util.Collections;
import java.util.List;

public class JobApproveActivity extends DkBaseActivity implements View.OnClickListener, LogoutView {
    /**
     * Request code for SelectDepartmentActivity, matched in onActivityResult next to the camera
     * code 1001 and the album code 1003, so it must stay different from both.
     */
    private static final int REQUEST_SELECT_DEPARTMENT = 0x65;

    /**
     * Holds the uploaded URL once setPreviewPath runs. onSubmit only checks that it is non-empty.
     */
    private String imagePath;

    /**
     * Holds the camera output path while a capture is pending.
     */
    private String pendingCameraPath;

    /**
     * Created in init; used for the first camera-plus-storage request and again for the
     * storage-only request before the album opens.
     */
    private PermissionRequester permissions;
    /**
     * Built lazily on the first upload and reused for every later upload.
     */
    private ImageUploader2 uploader;

    @BindView(R.id.title_bar)
    CustomTitleView titleBar;
    @BindView(R.id.job_input_view)
    JobInputView jobInputView;
    @BindView(R.id.tv_click_upload)
    TextView tvClickUpload;
    @BindView(R.id.iv_preview)
    ImageView previewImage;
    @BindView(R.id.btn_submit)
    Button submitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_approve;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, JobApproveActivity.class);
    }

    protected PayPasswordPresenter newPresenter() {
        return new PayPasswordPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Restores the camera output path, so a capture result that arrives after the activity was
        // recreated can still find its file.
        if (savedInstanceState != null) {
            pendingCameraPath = savedInstanceState.getString("pendingCameraPath");
        }
        permissions = new PermissionRequester(this);
        titleBar.setLeftButton("", R.mipmap.chevron_back_red, v -> finish());
        titleBar.setTitle(R.string.title_job_approve);
        // The activity itself handles unit-select clicks; its onClick opens
        // SelectDepartmentActivity.
        jobInputView.setOnUnitSelectClickListener(this);
        loadMemberInfo();
    }

    /**
     * 加载已有的工作信息，如果有的话
     */
    private void loadMemberInfo() {
        MemberInfoBean bean = GlobalContext.getInstance().getMember();
        // With no cached member the form stays empty and editable.
        if (bean == null) {
            return;
        }
        // Only vwork values 0 and 3 keep the form editable; any other value falls through to the
        // read-only setup below.
        if (bean.getVwork() == 0 || bean.getVwork() == 3) {
            return;
        }

        // Disabling the preview blocks onUploadClick, and hiding the submit button below blocks
        // onSubmit, so stored data cannot be sent again from here.
        previewImage.setEnabled(false);
        jobInputView.disableSelection();
        // A null unit id becomes 0 before the UnitBean is built; the department is rebuilt from
        // its name only.
        jobInputView.setSelectedBean(
                new UnitBean(bean.getUnitInfoId() == null ? 0 : bean.getUnitInfoId(), bean.getUnitName()),
                new DepartmentBean(bean.getDeptName()));

        tvClickUpload.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);

        Glide.with(this)
                .load(bean.getWorkImage())
                .into(previewImage);
    }

    @OnClick(R.id.iv_preview)
    public void onUploadClick(View view) {
        requestCameraPermission();
    }

    @Override
    public void onLogout() {
        // Shows the submit-success toast, then returns RESULT_OK to the activity that started this
        // one before closing.
        Toast.makeText(this, "提交审核成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit(View view) {
        // Checks run in order unit, department, photo; the first gap shows its toast and returns,
        // so the presenter is called only when all three are present. Example: typed mode with
        // unit "A" and an empty department stops at the department toast.
        Pair<String, String> job;
        // In select mode the names come from beans picked in SelectDepartmentActivity; otherwise
        // they come from the two free-text inputs.
        if (jobInputView.isSelectMode()) {
            Pair<UnitBean, DepartmentBean> select = jobInputView.getSelectBean();
            if (select.first == null) {
                Toast.makeText(this, "请选择单位", Toast.LENGTH_SHORT).show();
                return;
            }
            if (select.second == null) {
                Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
                return;
            }
            job = Pair.create(select.first.getUnitName(), select.second.getName());
        } else {
            job = jobInputView.getUnitInput();
            if (TextUtils.isEmpty(job.first)) {
                Toast.makeText(this, "请输入所在单位的名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(job.second)) {
                Toast.makeText(this, "请输入所在单位的部门", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // imagePath is set only after a successful upload, so a failed upload or a picked but
        // unuploaded photo still blocks submission.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "请先上传工作证明", Toast.LENGTH_SHORT).show();
            return;
        }
        ((PayPasswordPresenter) getPresenter()).setPayPassword(job.first, job.second, imagePath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the 1001 branch can still upload the captured file after recreation.
        outState.putString("pendingCameraPath", pendingCameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, which leaves the earlier selection
        // and pendingCameraPath unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_SELECT_DEPARTMENT:
                //选择单位结果
                UnitBean unitBean = data.getParcelableExtra("unitBean");
                DepartmentBean departmentBean = (DepartmentBean) data.getSerializableExtra("departmentBean");
                // Both extras are needed; if either is missing the previous selection is kept.
                if (unitBean != null && departmentBean != null) {
                    jobInputView.setSelectedBean(unitBean, departmentBean);
                }
                break;
            // A capture result has no usable data intent. The file is found through the
            // pendingCameraPath stored before the camera started.
            case 1001: //拍照
                uploadImage(pendingCameraPath, new ImageResultCallback() {
                    @Override
                    public void onResult(String url) {
                        setPreviewPath(url);
                    }
                });
                break;
            case 1003: //相册
                Uri uri = data.getData();
                // An album result without a Uri ends handling and uploads nothing.
                if (uri == null) {
                    return;
                }
                // Resolves the picked content Uri to a file path, because the uploader takes
                // paths.
                String medisPath = ImageUtils.getPath(this, uri);
                uploadImage(medisPath, new ImageResultCallback() {
                    @Override
                    public void onResult(String url) {
                        setPreviewPath(url);
                    }
                });
                break;
        }

    }

    /**
     * Shows a modal loader and uploads a single file. A code of 200 hides the "click to upload"
     * hint and hands the URL to the callback; any other code toasts the server's message. The
     * loader is closed from onResults or onError, not from onResult.
     */
    private void uploadImage(String imagePath, final ImageResultCallback callback) {
        if (uploader == null) {
            // The compression threshold is 1024 * 1536 = 1,572,864 bytes (1.5 MiB); what happens
            // above it is decided inside ImageUploader2.
            uploader = new ImageUploader2.UploadBuilder("http://pic.service.example/commonUpload.do")
                    .addParam("app", "member_edit")
                    .setCompressThreshold(1024 * 1536L)
                    .build();
        }

        showModalLoading();
        uploader.upload(Collections.singletonList(imagePath), new ImageUploader2.UploadCallback<UploadResult>() {
            @Override
            public void onResult(UploadResult result) {
                if (result.getCode() == 200) {
                    tvClickUpload.setVisibility(View.GONE);
                    callback.onResult(result.getUrl());
                } else {
                    Toast.makeText(JobApproveActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResults(List<UploadResult> results) {
                closeModalLoading();
            }

            @Override
            public void onError(Throwable error) {
                closeModalLoading();
                Toast.makeText(JobApproveActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view id is checked here; the only listener this class registers is the JobInputView
        // unit-select click.
        startActivityForResult(SelectDepartmentActivity.newIntent(), REQUEST_SELECT_DEPARTMENT);
    }

    private void requestCameraPermission() {
        // Both permissions are requested together. The source dialog opens only when they are
        // granted; otherwise a toast asks the user to enable them.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        showPhotoSourceDialog();
                    } else {
                        toastL("请打开相机或读写权限");
                    }
                });
    }

    private void showPhotoSourceDialog() {

        // Option 1 starts the camera and stores the returned path in pendingCameraPath, which the
        // 1001 branch uploads. Option 2 asks for storage permission again and then opens the
        // album, handled by the 1003 branch.
        final PhotoSelectDialog photoDialog = new PhotoSelectDialog(this);
        photoDialog.setOnSelectListener(function -> {
            switch (function) {
                case 1: //使用拍摄
                    pendingCameraPath = TakePhotoUtil.takePhoto(this);
                    break;
                case 2:
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    TakePhotoUtil.openAlbum(this);
                                } else {
                                    toastL(getResources().getString(R.string.txt_write_storage));
                                }
                            });
                    break;
                default:
                    photoDialog.dismiss();
                    break;
            }
            // The dialog is dismissed after every choice.
            photoDialog.dismiss();
        });
        photoDialog.show();
    }

    /**
     * Stores the uploaded URL, the value onSubmit checks, and loads it into the preview;
     * login_logo is shown while loading and on error.
     */
    private void setPreviewPath(String imagePath) {
        this.imagePath = imagePath;
        Glide.with(this)
                .load(imagePath)
                .placeholder(R.mipmap.login_logo)
                .error(R.mipmap.login_logo)
                .into(previewImage);
    }

    /**
     * Receives the uploaded URL from uploadImage once the server returns code 200.
     */
    public interface ImageResultCallback {
        void onResult(String result);
    }
}
