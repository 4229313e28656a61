/*
 * Abstract base for member-edit screens that upload one image and then submit form parameters. A
 * subclass sets the static filePath to a local file and calls uploadImage. ImageUploader reports
 * back through onUploadResult. On status 1 the "url" from the JSON response replaces filePath, and
 * buildParams() is sent through CommonActionPresenter. The presenter's answer arrives in
 * showActionResult, which calls onEditSuccess and then finishes when the result is a success.
 */
package com.fendatix.dk.ui.home;

import android.view.View;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.CommonActionPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.util.ImageUploader;
import com.fendatix.dk.view.violation.CommonActionView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class MemberInfoEditCommonActivity extends DkBaseActivity implements
        View.OnClickListener, ImageUploader.UploadCallback, CommonActionView {

    /**
     * Endpoint every upload goes to, with the extra form value app=member_edit.
     */
    private static String uploadUrl = "https://images.example/commonUpload.do";

    /**
     * Static, so the value is shared by every instance and subclass, and it survives after the
     * activity finishes.
     */
    public static String filePath;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStatusChanged(int percent) {
    }

    @Override
    public void onProgressChanged(int percent) {
    }

    @Override
    public void onUploadResult(int status, String response) {
        // Only status 1 counts as success. On any other status the modal loading is closed and a
        // toast is shown, with the network message if the device is not connected.
        if (1 == status) {
            Gson gson = new Gson();
            try {
                // Re-encodes the response through platform-default bytes into UTF-8. If the
                // charset is unsupported, the exception is printed and the original string is
                // kept.
                response = new String(response.getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Gson parses the body into a string map. A missing "url" key leaves filePath null.
            Map<String, String> map = gson.fromJson(response, new TypeToken<Map<String, String>>() {
            }.getType());
            // buildParams() sends filePath: from here on it is the uploaded file's URL.
            filePath = map.get("url");
            submitInfo(buildParams());
        } else {
            closeModalLoading();
            if (!NetworkUtils.isConnectedByState(this)) {
                toastS(R.string.network_not);
            } else {
                toastS("图片上传失败！请重试");
            }
        }
    }

    protected void uploadImage() {
        ImageUploader uploader = ImageUploader.getInstance();
        uploader.setUploadCallback(this);
        Map<String, String> map = new HashMap<>();
        map.put("app", "member_edit");
        // Sends filePath with the field name "file" and the extra map to uploadUrl. Results come
        // back to this instance through the callback set just above.
        uploader.upload(filePath, "file", uploadUrl, map);
    }

    /**
     * Subclasses can override this to supply another CommonActionPresenter. submitInfo casts the
     * presenter to that type.
     */
    protected CommonActionPresenter newPresenter() {
        return new CommonActionPresenter();
    }

    @Override
    public void showActionResult(CommonResultBean result) {
        // Any exception, including a null result, is only logged, and the screen stays open.
        try {
            if (result.getSuccess()) {
                toastS("修改成功！");
                onEditSuccess();
                finish();
            } else {
                toastS(result.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    protected void submitInfo(Map<String, String> params) {
        ((CommonActionPresenter) this.presenter).submitParams(params);
    }


    /**
     * 修改成功后、关闭页面前调用
     */
    public abstract void onEditSuccess();


    /**
     * 构建提交参数
     */
    public abstract Map<String, String> buildParams();
}
