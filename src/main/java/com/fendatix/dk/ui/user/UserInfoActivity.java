/*
 * Displays the cached member profile and lets the user replace the avatar through a chain of
 * activity results. A bottom dialog starts the camera or album after a permission check, results
 * 1001 and 1003 start a system crop into cropImageUri, and result 1002 shows the crop and uploads
 * it through ImageUploader. The upload callback passes the returned url to
 * UserInfoPresenter.saveBasicInfo, whose answer arrives in showMemberResultMessage. Taps on the
 * verification labels return with code 102 and reload member info, which comes back through
 * showMemberInfo. photoPath and cropImageUri are saved in the instance state so a pending capture
 * or crop still finds them if the activity is recreated.
 */
package com.fendatix.dk.ui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.android.TakePhotoUtil;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.net.SpanUtils;
import com.fendatix.dk.presenter2.UserInfoPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.login.IdentifyUserBankActivity;
import com.fendatix.dk.ui.widget.CircleTransform;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.ImageUploader;
import com.fendatix.dk.view.member.MemberResultMessageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.ImageUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserInfoActivity extends DkBaseActivity implements View.OnClickListener, MemberResultMessageView {
    /**
     * Endpoint that uploadAvatar passes unchanged to ImageUploader.
     */
    private static String UPLOAD_URL = "http://upload.example/commonUpload.do";
    /**
     * Crop size passed to cropPhotoBySystem for both camera and album images.
     */
    final int cropSize = 150;
    final int requestCodeThree = 333;
    private final int requestCodeOne = 111;
    private final int requestCodeTwo = 222;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.img_user_avatar)
    ImageView mImgUserAvatar;
    @BindView(R.id.tv_user_username)
    TextView mTvUserUserName;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.tv_has_identify)
    TextView mTvHasIdentify;
    @BindView(R.id.tv_has_identify_bank)
    TextView mTvHasIdentifyBank;
    @BindView(R.id.tv_user_unitname)
    TextView mTvUserUnitName;
    @BindView(R.id.tv_user_deptame)
    TextView mTvUserDeptName;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_user_evCard)
    TextView mTvUserEvCard;
    // 头像本地uri
    private Uri cropImageUri;
    /**
     * A new dialog is built on each avatar tap. onActivityResult cancels it once a crop has
     * finished.
     */
    private AlertDialog photoDialog;
    private PermissionRequester rxPermissions;
    /**
     * Camera output path returned by TakePhotoUtil.takePhoto. It is read when result 1001 arrives,
     * to build the crop source.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), UserInfoActivity.class);
    }

    protected UserInfoPresenter buildPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Reports RESULT_OK to the caller whenever the user leaves by the title arrow, whether or
        // not anything changed.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> {
            setResult(RESULT_OK);
            finish();
        });
        mTitle.setTitle("个人信息");
        // Restores the camera path and crop target under the keys onSaveInstanceState wrote, so a
        // result arriving after recreation still finds them.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
        rxPermissions = new PermissionRequester(this);
        // With no cached member nothing is bound.
        MemberInfoBean bean = GlobalContext.getInstance().getMember();
        if (bean != null) {
            bindUserInfo(bean);
        }
    }

    /**
     * Fills every profile view from the bean. It is called from init with the cached member and
     * from showMemberInfo after a reload.
     */
    private void bindUserInfo(MemberInfoBean bean) {
        rxPermissions = new PermissionRequester(this);
        // An empty header url shows the default logo. A failed load of a non-empty url also falls
        // back to it through error().
        if (!TextUtils.isEmpty(bean.getHeaderImg())) {
            Picasso.with(GlobalContext.getInstance())
                    .load(bean.getHeaderImg())
                    .fit()
                    .transform(new CircleTransform())
                    .error(R.mipmap.login_logo)
                    .into(mImgUserAvatar);
        } else {
            mImgUserAvatar.setImageResource(R.mipmap.login_logo);
        }
        // 用户名
        mTvUserUserName.setText(bean.getName());
        // 性别
        mTvUserSex.setText(bean.getSexText());
        // 信息是否已经认证
        switch (bean.getVstatus()) {
            case 0://0未认证，1已认证，2等待认证，3认证失败
                mTvHasIdentify.setText("未认证");
                break;
            case 1:
                // Only the verified state is tinted with black1; the other states are plain text.
                mTvHasIdentify.setText(SpanUtils.foregroundColor(" 已认证", getResources().getColor(R.color.black1)));
                break;
            case 2:
                mTvHasIdentify.setText("等待认证");
                break;
            case 3:
                mTvHasIdentify.setText("认证失败");
                break;
            // A status outside 0 to 3 leaves whatever text the view already had; the card status
            // switch below follows the same rule.
            default:
                break;
        }
        // 银行卡信息是否已经认证
        switch (bean.getCardStatus()) {
            case 0://0未认证，1已认证，2等待认证，3认证失败
                mTvHasIdentifyBank.setText("未认证");
                break;
            case 1:
                mTvHasIdentifyBank.setText(SpanUtils.foregroundColor(" 已认证", getResources().getColor(R.color.black1)));
                break;
            case 2:
                mTvHasIdentifyBank.setText("等待认证");
                break;
            case 3:
                mTvHasIdentifyBank.setText("认证失败");
                break;
            default:
                break;
        }
        // 单位
        mTvUserUnitName.setText(bean.getUnitName());
        // 部门
        mTvUserDeptName.setText(bean.getDeptName());
        // 手机
        mTvUserPhone.setText(bean.getMobile());
        // A null or empty card number shows "未绑定" (not bound) instead.
        mTvUserEvCard.setText(TextUtils.isEmpty(bean.getEvcard()) ? "未绑定" : bean.getEvcard());

    }

    @Override
    public void showMemberInfo(MemberInfoBean bean) {
        // Rebinds the views only. The GlobalContext cache is not updated here.
        bindUserInfo(bean);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that init reads back.
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropImageUri", cropImageUri);
    }


    /**
     * 上传用户头像
     */
    protected void uploadAvatar(Uri path) {

        // The callback is set before the upload starts, so the result reaches
        // UploadResultListener.
        ImageUploader mImgaeUploader = ImageUploader.getInstance();
        mImgaeUploader.setUploadCallback(new UploadResultListener());
        // 带参数,这里的Map传输的是字符串 如果上传的是对象 就需要对对象进行转化再穿进来
        Map<String, String> params = new HashMap<>();
        params.put("app", "member_edit");//如果有参数可以自己添加
        // Sends the file at the URI's path as the "file" part, with app=member_edit as a form
        // parameter. cropImageUri must therefore have a path that names a readable file.
        mImgaeUploader.uploadFile(path.getPath(), "file", UPLOAD_URL, params);
    }

    @Override
    @OnClick({R.id.linear_headview_avatar, R.id.tv_has_identify, R.id.tv_has_identify_bank})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.linear_headview_avatar:
                // Each tap inflates a fresh sheet and overwrites photoDialog.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_photograph, null);
                photoDialog = new AlertDialog.Builder(this).create();
                // Width, content and gravity are applied after show(). This replaces the dialog's
                // default content with the inflated sheet, full width at the bottom.
                photoDialog.show();
                Window window = photoDialog.getWindow();
                WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度铺满屏幕
                window.setAttributes(p); // 设置生效
                window.setContentView(inflate);
                window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                TextView photograph = inflate.findViewById(R.id.photograph);
                TextView selectforlocal = inflate.findViewById(R.id.selectforlocal);
                TextView cancel = inflate.findViewById(R.id.cancel);
                photograph.setOnClickListener(v -> {
                    // The camera needs both permissions. Once they are granted, takePhoto starts
                    // the capture and returns the path that result 1001 reads.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    photoPath = TakePhotoUtil.takePhoto(UserInfoActivity.this);
                                } else {
                                    toastL("请打开相机或读写权限");
                                }
                            });
                });
                selectforlocal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album needs only storage permission, and its pick returns as result
                        // 1003.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        TakePhotoUtil.openAlbum(UserInfoActivity.this);
                                    } else {
                                        toastL(getResources().getString(R.string.txt_write_storage));
                                    }
                                });
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoDialog.cancel();
                    }
                });
                break;
            case R.id.tv_has_identify:
                // Both verification screens use code 102, which reloads member info on RESULT_OK.
                startActivityForResult(AuthStatusActivity.newIntent(this), 102);
                break;
            case R.id.tv_has_identify_bank:
                startActivityForResult(IdentifyUserBankActivity.newIntent(), 102);
                break;
        }
    }

    @Override
    public void showMemberResultMessage(CommonResultBean result, String url) {
        // On success the cached member takes the new url, so later rebinds and other screens show
        // it, and the avatar reloads from the uploaded copy. On failure the server's text is
        // shown.
        if (result.getSuccess()) {
            toastS("修改成功！");
            MemberInfoBean bean = GlobalContext.getInstance().getMember();
            bean.setHeaderImg(url);
            GlobalContext.getInstance().setMember(bean);
            Picasso.with(GlobalContext.getInstance())
                    .load(url)
                    .fit()
                    .transform(new CircleTransform())
                    .into(mImgUserAvatar);
        } else {
            toastS(result.getText());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing. The dialog stays open and cropImageUri keeps its previous
        // value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    ((UserInfoPresenter) presenter).loadMemberInfo(GlobalContext.getInstance().getToken());
                    break;
                case 1001://拍照后裁剪图片
                    // photoPath comes from takePhoto, or from the saved state if the activity was
                    // recreated in between.
                    File photo = new File(photoPath);
                    cropImageUri = TakePhotoUtil.cropPhotoBySystem(this, TakePhotoUtil.getImageContentUri(this, photo), cropSize);
                    break;
                case 1002://裁剪照片，设置到当前所有ImageView中
                    // ① 选图后回来
                    mImgUserAvatar.setImageURI(cropImageUri);
                    // The dialog closes only after a finished crop. Cancelling camera or album
                    // leaves it open. A restored screen has no dialog.
                    if (photoDialog != null) photoDialog.cancel();
                    // ② 上传到服务器
                    uploadAvatar(cropImageUri);
                    break;
                case 1003://从相册选图后裁剪图片
                    Uri uri = data.getData();
                    // A null data uri skips the crop, so no 1002 result follows.
                    if (uri != null) {
                        // Converts the content uri to a file path because getImageContentUri takes
                        // a File.
                        String path = ImageUtils.getPath(this, uri);
                        cropImageUri = TakePhotoUtil.cropPhotoBySystem(this, TakePhotoUtil.getImageContentUri(this, new File(path)), cropSize);
                    }
                    break;
            }
        }


    }

    /**
     * Receives ImageUploader results. Result code 1 means success, with a JSON object of strings
     * as the message.
     */
    private class UploadResultListener implements ImageUploader.UploadCallback {

        @Override
        public void onUploadResult(int resultCode, String message) {
            if (resultCode == 1) {
                Gson gson = new Gson();
                try {
                    // Re-decodes the message bytes as UTF-8. getBytes uses the platform charset,
                    // so the text is unchanged when that charset is UTF-8.
                    message = new String(message.getBytes(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Parses the body as a flat string map; its "url" entry becomes the new header
                // image.
                Map<String, String> map = gson.fromJson(message, new TypeToken<Map<String, String>>() {
                }.getType());

                // Joins every value with "..." for the log line below only. For example,
                // {"url":"a"} logs "a...".
                StringBuffer urls = new StringBuffer();

                Iterator iterator = map.keySet().iterator();

                while (iterator.hasNext()) {
                    urls.append(map.get(iterator.next()) + "...");
                }
                ((UserInfoPresenter) presenter).saveBasicInfo(GlobalContext.getInstance().getToken().toString(), map.get("url"));
                Log.i("TAG", urls.toString());
            } else {
                // On failure, closes any loading dialog and shows an offline message when there is
                // no network, or a retry message when there is.
                closeModalLoading();
                if (!NetworkUtils.isConnectedByState(UserInfoActivity.this)) {
                    toastS(R.string.network_not);
                } else {
                    toastS("图片上传失败！请重试");
                }

            }
        }

        @Override
        public void onUploadStart(int resultCode) {

        }

        @Override
        public void onUploadProgress(int progress) {

        }
    }
}
