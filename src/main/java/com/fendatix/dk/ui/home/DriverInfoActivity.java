/*
 * Edits the driver certification: a name row, a license-number row and a photo. It reads its
 * starting values from the member held by GlobalContext and opens the number editor or the image
 * chooser. It stores their results in identityNumber and the inherited filePath. Submit either
 * calls uploadImage when a photo was chosen, or sends buildParams directly. onEditSuccess then
 * writes the number and photo path back into the shared member.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.fendatix.common.utils.java.IntegerUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.UserBean;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.UITableView;
import com.fendatix.dk.ui.widget.SettingItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DriverInfoActivity extends MemberInfoEditCommonActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DriverInfoActivity.class);
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.tableView_identity)
    UITableView userInfoIdentity;

    @BindView(R.id.identityImgView)
    ImageView identityImgView;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    private UserBean user;

    private String identityNumber;

    /**
     * One listener instance is created per activity and shared by all table rows.
     */
    private final IdentityNumberClickListener itemClickListener = new IdentityNumberClickListener();

    private static final int REQUEST_IDENTITY_NUMBER = 1001;
    private static final int REQUEST_IDENTITY_IMAGE = 1002;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        identityImgView.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // The current driver number seeds the editable row; the name row is filled from the
        // member's name and cannot be clicked.
        identityNumber = GlobalContext.getInstance().getMember().getDriverNum();
        user = new UserBean();
        user.setName(GlobalContext.getInstance().getMember().getName());
        fillIdentityItems(user.getName(), identityNumber);
        userInfoIdentity.setClickListener(itemClickListener);
        userInfoIdentity.reloadData();

        mTitle.showLeftButton();

        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("驾驶认证");
        MemberInfoBean memberInfoBean = GlobalContext.getInstance().getMember();
        // Loads the member's saved driver image if one exists, showing the demo card while it
        // loads. With no member or an empty image, it shows only the demo card.
        if (memberInfoBean != null && !TextUtils.isEmpty(memberInfoBean.getDriverImage())) {
            Picasso.with(GlobalContext.getInstance())
                    .load(memberInfoBean.getDriverImage())
                    .placeholder(R.mipmap.bgd_idcard_demo)
                    .tag(GlobalContext.getInstance())
                    .into(identityImgView);
        } else {
            Picasso.with(GlobalContext.getInstance())
                    .load(R.mipmap.bgd_idcard_demo).tag(GlobalContext
                    .getInstance()).into(identityImgView);
        }
    }

    private class IdentityNumberClickListener implements UITableView.OnItemClickListener2 {
        @Override
        public void onItemClick(View view) {
            // The numbers match the last argument given to each SettingItem in fillIdentityItems.
            // Only 106, the number row, does anything; tags IntegerUtils cannot read become -1 and
            // are ignored.
            switch (IntegerUtils.getInteger(view.getTag(), -1)) {
                case 106:
                    startActivityForResult(IdentityNumberEditActivity.createIntentWithContent(identityNumber), REQUEST_IDENTITY_NUMBER);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_driver_info;
    }


    /**
     * Copies the current filePath and identityNumber into the member object held by GlobalContext.
     */
    @Override
    public void onEditSuccess() {
        GlobalContext.getInstance().getMember().setDriverImage(filePath);
        GlobalContext.getInstance().getMember().setDriverNum(identityNumber);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // A null or empty filePath means no new photo was picked, so the parameters are
                // submitted without an upload.
                if (filePath != null && !filePath.equals("")) {
                    uploadImage();
                } else {
                    submitInfo(buildParams());
                }
                break;

            case R.id.identityImgView:
                startActivityForResult(ImageChooserActivity.createIntent(), REQUEST_IDENTITY_IMAGE);
                break;
        }
    }

    /**
     * Replaces the whole item list, so a call after an edit does not add duplicate rows; callers
     * still need reloadData to redraw.
     */
    private void fillIdentityItems(String name, String identityNumber) {
        userInfoIdentity.setmItemList(new ArrayList<>());
        userInfoIdentity.addItem(new SettingItem(-1, "姓名", null, name, false, "105"));
        userInfoIdentity.addItem(new SettingItem(-1, "证件号码", null, identityNumber, true, "106"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, which keeps the previous number and photo.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_IDENTITY_NUMBER:
                    identityNumber = data.getStringExtra("content");
                    fillIdentityItems(user.getName(), identityNumber);
                    userInfoIdentity.reloadData();
                    break;
                case REQUEST_IDENTITY_IMAGE:
                    Bitmap bmp;
                    // The old image is cleared first; if BitmapFactory.decodeFile cannot read the
                    // file it returns null, and the view stays empty.
                    identityImgView.setImageBitmap(null);
                    filePath = data.getStringExtra("photo_path");
                    bmp = BitmapFactory.decodeFile(filePath);
                    identityImgView.setImageBitmap(bmp);
                    break;
            }
        }
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // A null number is sent as an empty string. filePath is sent as it stands and may be null.
        params.put("driverNum", identityNumber == null ? "" : identityNumber);
        params.put("driverImageUrl", filePath);
        params.put("access_token", GlobalContext.getInstance().getToken().toString());
        return params;
    }
}
