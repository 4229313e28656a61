/*
 * Card verification screen where the member enters a card number and one photo. init reads the
 * member's card status: status 0 or 3 gives an editable form, and any other status shows the saved
 * number and image read-only. In the editable path, the image opens a single-photo picker.
 * onActivityResult shows the chosen file, and uploadImage downsamples it, writes a JPEG into the
 * cache directory and uploads it. The upload callback stores the returned URL in bankCardImageUrl.
 * The next-step button submits to VehicleInfoPresenter only once both the number and that URL
 * exist, and showUpdateResult closes the screen with RESULT_OK on success.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter.VehicleInfoPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.ImageFileCache;
import com.fendatix.dk.util.ImageUploader;
import com.fendatix.dk.view.login.UpdateResultView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.SelectModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IdentifyUserBankActivity extends DkBaseActivity implements UpdateResultView {
    /**
     * Request code the picker result is matched against in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 10;
    /**
     * Upload endpoint passed to ImageUploader by uploadImage.
     */
    private static String UPLOAD_URL = "http://pic.carshare.example/commonUpload.do";
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.et_user_bank_card)
    EditText mEtUserBankCard;
    @BindView(R.id.img_user_bank_card)
    ImageView mImgUserBankCard;
    @BindView(R.id.btn_nextStep)
    Button mBtnNextStep;
    /**
     * Replaced by the picker's result list. Its non-emptiness is what the submit check treats as
     * "a photo was chosen".
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Filled asynchronously by the upload callback. It stays empty while an upload is pending,
     * which is how submit tells "still uploading" apart from "no photo".
     */
    private String bankCardImageUrl;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to an overridable factory. The submit listener casts presenter to
        // VehicleInfoPresenter, so an override must return that type.
        return createBankPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IdentifyUserBankActivity.class);
    }

    protected VehicleInfoPresenter createBankPresenter() {
        return new VehicleInfoPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setTitle("信用卡认证");
        // The back button reports RESULT_OK even when nothing was submitted.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> {
            setResult(RESULT_OK);
            finish();
        });
        // The hint reads "enter the card number (EV number is the 2 letters + 7 digits below the
        // card)". It is sized to 14 because the span's second argument true means dip units, and
        // the span covers the whole string.
        SpannableString ss = new SpannableString("请输入卡号（EV号为卡片下方2位字母+7位数字）");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(ss);
        mEtUserBankCard.setHint(spannedString);
        // Only card status 0 or 3 allows editing and uploading; every other value takes the
        // read-only path.
        if (GlobalContext.getInstance().getMember().getCardStatus() == 0 || GlobalContext
                .getInstance().getMember().getCardStatus() == 3) {
            setupListeners();
        } else {
            showSavedCard();
        }
    }

    private void setupListeners() {
        mImgUserBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alrano.photopicker.intent.PhotoPickerIntent imagePicker = new com.alrano.photopicker.intent.PhotoPickerIntent(IdentifyUserBankActivity.this);
                // MULTI mode combined with setMaxTotal(1) still yields at most one path.
                imagePicker.setSelectModel(SelectModel.MULTI);
                imagePicker.setShowCamera(true);
                imagePicker.setMaxTotal(1);
                // A fresh empty list is made on every tap. If the picker is then cancelled, this
                // empty list stays in place, and submit reports that no photo was uploaded until a
                // new one is picked.
                selectedImagePaths = new ArrayList<>();
                imagePicker.setSelectedPaths(selectedImagePaths);
                startActivityForResult(imagePicker, REQUEST_PICK_IMAGE);
            }
        });
        mBtnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure toasts and returns. For example,
                // "12345678" (8 characters) passes the empty check but stops at the "card number
                // can't be below 9 digits" check.
                if (TextUtils.isEmpty(mEtUserBankCard.getText().toString())) {
                    toastS("请输入卡号");
                    return;
                }
                if (mEtUserBankCard.getText().toString().length() < 9) {
                    toastS("卡号不能低于9位");
                    return;
                }
                // A photo that is picked but still uploading passes this check and is caught by
                // the next one, whose message says the upload is in progress.
                if (selectedImagePaths == null || selectedImagePaths.size() == 0) {
                    toastS("请上传银行卡照片");
                    return;
                }
                if (TextUtils.isEmpty(bankCardImageUrl)) {
                    toastS("银行卡照片正在上传，请稍候。");
                    return;
                }
                ((VehicleInfoPresenter) presenter).submitVehicleInfo(GlobalContext.getInstance().getToken(), mEtUserBankCard
                        .getText()
                        .toString(), bankCardImageUrl);
            }
        });
    }

    private void showSavedCard() {
        // In the read-only path, the saved number is shown with focus and editing disabled, and
        // the submit button is removed.
        mEtUserBankCard.setText(GlobalContext.getInstance().getMember().getCardNo());
        mEtUserBankCard.setFocusable(false);
        mEtUserBankCard.setEnabled(false);
        mBtnNextStep.setVisibility(View.GONE);
        // The remote image is loaded only when a saved image URL exists. Otherwise the image view
        // gets a listener that does nothing.
        if (!TextUtils.isEmpty(GlobalContext.getInstance().getMember().getCardImage())) {
            RequestCreator requestCreator = Picasso.with(GlobalContext.getInstance()).load(GlobalContext
                    .getInstance()
                    .getMember()
                    .getCardImage());
            // The placeholder shows while loading and again on error. Tagging the request with the
            // application context groups it for tag-based pausing or cancelling in Picasso.
            requestCreator.fit().centerCrop().placeholder(R.mipmap.login_logo).error(R
                    .mipmap
                    .login_logo).tag(GlobalContext.getInstance()).into(mImgUserBankCard);
            mImgUserBankCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.alrano.photopicker.intent.PhotoPreviewIntent previewImage = new com.alrano.photopicker.intent.PhotoPreviewIntent(IdentifyUserBankActivity.this);
                    previewImage.setCurrentItem(0);
                    previewImage.setShowDelete(false);
                    // The preview gets a one-item list holding the saved remote URL, with delete
                    // hidden, so the member can view the image but not change it.
                    selectedImagePaths = new ArrayList<>();
                    selectedImagePaths.add(GlobalContext.getInstance().getMember().getCardImage());
                    previewImage.setPhotoPaths(selectedImagePaths);
                    startActivity(previewImage);
                }
            });
        } else {
            mImgUserBankCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void showUpdateResult(CommonResultBean result) {
        // Only success is handled here: it toasts, returns RESULT_OK and closes. Any other result
        // leaves the screen open.
        if (result.getSuccess()) {
            getViewContext().toastS("信用卡认证提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * ImageUploader is a shared instance, and its callback is replaced on every call, so the most
     * recent caller's listener receives the result. The file is decoded at half size (a 4000x3000
     * photo becomes 2000x1500), saved as <cacheDir><UUID>.jpg so names never collide, and that
     * copy is uploaded.
     */
    protected void uploadImage(String path, ImageUrlListener imageUrlListener) {
        ImageUploader uploader = ImageUploader.getInstance();
        uploader.setCallback(new CardImageUploadCallback(imageUrlListener));
        Map<String, String> params = new HashMap<>();
        params.put("app", "member_edit");
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions(2));
        String mTempImageName = UUID.randomUUID().toString();
        String mTempImagePath = ImageFileCache.getCacheDirectory() + mTempImageName;
        saveBitmap(bitmap, mTempImagePath + ".jpg");
        uploader.upload(mTempImagePath + ".jpg", "file", UPLOAD_URL, params);
    }


    /**
     * Turns the uploader's raw response into a URL for the given ImageUrlListener, or into a toast
     * on failure.
     */
    private class CardImageUploadCallback implements ImageUploader.UploadCallback {

        private ImageUrlListener listener;

        CardImageUploadCallback(ImageUrlListener imageUrlListener) {
            listener = imageUrlListener;
        }

        @Override
        public void onResult(int errorCode, String result) {
            // An errorCode of 1 counts as success. The body is read as a JSON object of string
            // pairs, and only its "url" entry is passed to the listener.
            if (errorCode == 1) {
                Gson gson = new Gson();
                try {
                    // Encodes with the platform default charset and decodes as UTF-8. On Android
                    // the default is UTF-8, so the text normally passes through unchanged.
                    result = new String(result.getBytes(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = gson.fromJson(result, type);
                if (listener != null)
                    listener.onUploaded(map.get("url"));
            } else {
                // On failure the loading overlay is closed. The toast distinguishes no network
                // connection from a generic "upload failed, please retry".
                closeModalLoading();
                if (!NetworkUtils.isConnectedByState(IdentifyUserBankActivity.this)) {
                    toastS(R.string.network_not);
                } else {
                    toastS("图片上传失败！请重试");
                }
            }
        }

        @Override
        public void onProgress(int uploaded) {

        }

        @Override
        public void onFinish(int finished) {
        }
    }

    /**
     * inSampleSize divides each dimension by scale, so scale 2 keeps a quarter of the pixels.
     * System.gc only requests a collection before the decode allocates.
     */
    private BitmapFactory.Options decodeOptions(int scale) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = scale;
        return options;
    }

    /**
     * Writes JPEG at quality 50 and returns whatever Bitmap.compress reports.
     */
    static boolean saveBitmap(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap.compress(format, 50, stream);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_user_bank;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picker results fall through, leaving earlier state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picker returns its selection under "select_result". The first path is
                    // both displayed and uploaded.
                    selectedImagePaths = intent.getStringArrayListExtra("select_result");
                    Glide.with(this)
                            .load(selectedImagePaths.get(0))
                            .placeholder(R.mipmap.login_logo)
                            .error(R.mipmap.login_logo)
                            .centerCrop()
                            .crossFade()
                            .into(mImgUserBankCard);
                    // The lambda sets bankCardImageUrl only when the upload succeeds. Until then,
                    // submit stops with the upload-in-progress message.
                    uploadImage(selectedImagePaths.get(0), (imageUrl)-> this.bankCardImageUrl = imageUrl);
                    break;
            }
        }
    }

    /**
     * Receives the remote URL of an uploaded image.
     */
    public interface ImageUrlListener {
        void onUploaded(String url);
    }
}
