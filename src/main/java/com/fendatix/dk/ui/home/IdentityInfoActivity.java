/*
 * Edits the real-name certification: name, certificate type, certificate number and photo.
 * Starting values are fixed in init rather than read from the member, and only the photo comes
 * from the member held by GlobalContext. The type picker, number editor and image chooser each
 * return through onActivityResult. Each result updates a field and rebuilds the table. Submit
 * either calls uploadImage when a photo path exists or sends buildParams directly, and
 * onEditSuccess copies the type, number and photo path into the shared member.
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
import com.fendatix.dk.bean.CommonSelectBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.UserBean;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.UITableView;
import com.fendatix.dk.ui.widget.SettingItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IdentityInfoActivity extends MemberInfoEditCommonActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IdentityInfoActivity.class);
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.tableView_identity)
    UITableView userInfoIdentity;

    @BindView(R.id.identityImgView)
    ImageView identityImgView;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Holds both the id sent as certifyType and the name shown in the table.
     */
    private CommonSelectBean identityType;

    private UserBean user;

    private String identityNumber;

    private final IdentityItemClickListener itemClickListener = new IdentityItemClickListener();

    private static final int REQUEST_IDENTITY_TYPE = 1000;
    private static final int REQUEST_IDENTITY_NUMBER = 1001;
    private static final int REQUEST_IDENTITY_IMAGE = 1002;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        identityImgView.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Seeds the type with id 1 and a fixed name; the number and user name are also fixed
        // values until the user edits them.
        identityType = new CommonSelectBean();
        identityType.setId(1L);
        identityType.setName("公务员证");
        identityNumber = "3303423423942342";
        user = new UserBean();
        user.setName("张三");
        fillIdentityItems(user.getName(), identityType.getName(), identityNumber);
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
        mTitle.setTitle("实名认证");


        // Uses the demo card as placeholder and error image, so a failed download still shows a
        // card.
        MemberInfoBean memberInfoBean = GlobalContext.getInstance().getMember();
        if (memberInfoBean != null && !TextUtils.isEmpty(memberInfoBean.getCertifyImage())) {
            Picasso.with(GlobalContext.getInstance())
                    .load(memberInfoBean.getCertifyImage())
                    .placeholder(R.mipmap.bgd_idcard_demo)
                    .error(R.mipmap.bgd_idcard_demo)
                    .into(identityImgView);
        } else {
            Picasso.with(GlobalContext.getInstance())
                    .load(R.mipmap.bgd_idcard_demo).into(identityImgView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_identity_info;
    }


    private class IdentityItemClickListener implements UITableView.OnItemClickListener2 {
        @Override
        public void onItemClick(View view) {
            // Tag 106 is the type row and 107 the number row, matching the strings passed in
            // fillIdentityItems; the name row (105) and unreadable tags (-1) do nothing.
            switch (IntegerUtils.getInteger(view.getTag(), -1)) {
                case 106:
                    startActivityForResult(SelectIdentityTypeActivity.createIntent(identityType.getName()), REQUEST_IDENTITY_TYPE);
                    break;
                case 107:
                    startActivityForResult(IdentityNumberEditActivity.createIntentWithContent(identityNumber), REQUEST_IDENTITY_NUMBER);
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Without a chosen photo the form goes straight to submitInfo, and certifyImageUrl
                // is then whatever filePath holds.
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
     * identityType must hold a non-null id and identityNumber must be non-null here, since
     * toString is called on both.
     */
    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("certifyType", identityType.getId().toString());
        params.put("certifyNubmer", identityNumber.toString());
        params.put("certifyImageUrl", filePath);
        params.put("access_token", GlobalContext.getInstance().getToken().toString());
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and missing data are ignored, so the previous values stay.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_IDENTITY_TYPE:
                    // The parcel from the type picker replaces identityType, and its name is shown
                    // right away in the rebuilt table.
                    identityType = data.getParcelableExtra("identityType");
                    fillIdentityItems(user.getName(), identityType.getName(), identityNumber);
                    userInfoIdentity.reloadData();
                    break;
                case REQUEST_IDENTITY_NUMBER:
                    identityNumber = data.getStringExtra("content");
                    fillIdentityItems(user.getName(), identityType.getName(), identityNumber);
                    userInfoIdentity.reloadData();
                    break;
                case REQUEST_IDENTITY_IMAGE:
                    Bitmap bmp;
                    // Clears the old image before decoding; a null result from decodeFile leaves
                    // the view blank.
                    identityImgView.setImageBitmap(null);
                    filePath = data.getStringExtra("photo_path");
                    bmp = BitmapFactory.decodeFile(filePath);
                    identityImgView.setImageBitmap(bmp);
                    break;
            }
        }
    }

    /**
     * Each call rebuilds the three rows from scratch, which keeps the list free of duplicates;
     * callers must call reloadData afterwards.
     */
    private void fillIdentityItems(String name, String IdentityType, String identityNumber) {
        userInfoIdentity.setmItemList(new ArrayList<>());
        userInfoIdentity.addItem(new SettingItem(-1, "姓名", null, name, false, "105"));
        userInfoIdentity.addItem(new SettingItem(-1, "证件类型", null, IdentityType, true, "106"));
        userInfoIdentity.addItem(new SettingItem(-1, "证件号码", null, identityNumber, true, "107"));
    }

    /**
     * Writes the type id, narrowed to int, along with the number and photo path into the member
     * held by GlobalContext.
     */
    @Override
    public void onEditSuccess() {
        GlobalContext.getInstance().getMember().setCertifyType(identityType.getId().intValue());
        GlobalContext.getInstance().getMember().setCertifyNum(identityNumber);
        GlobalContext.getInstance().getMember().setCertifyImage(filePath);

    }
}
