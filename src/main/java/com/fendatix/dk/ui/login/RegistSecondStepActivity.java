/*
 * Second registration step: the user types a password twice and must tick the agreement box. The
 * request then goes to a PasswordResetPresenter, together with the mobile and token from the
 * launching intent. The presenter answers through showCommonResult, which on success stores the
 * token and user id, registers the push alias and device, and opens the main page. Two clickable
 * spans in the agreement text either ask the presenter for the member agreement or open the
 * privacy page directly. Leaving by the title arrow or the back key goes through a confirm dialog
 * that restarts at login.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter.PasswordResetPresenter;
import com.fendatix.dk.util.DeviceInfo;
import com.fendatix.dk.util.DialogUtils;
import com.fendatix.dk.util.PushAliasSetter;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.login.CommonParamsView;

import java.util.HashMap;

/**
 * description:注册页面
 */

public class RegistSecondStepActivity extends DkBaseActivity implements View.OnClickListener, CommonParamsView {

    @BindView(R.id.layout_viewTitle)
    LinearLayout layoutViewTitle;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.primaryPassword)
    EditText primaryPassword;
    @BindView(R.id.secondaryPassword)
    EditText secondaryPassword;
    @BindView(R.id.cbUserAgreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.btn_nextStep)
    Button btnNextStep;
    /**
     * Phone number read from the launch intent in init; it is sent with the request and saved as
     * the user name after a successful registration.
     */
    private String mobile;

    /**
     * The base class keeps this object in presenter, and the rest of the class casts it to
     * PasswordResetPresenter, so an override of createRegistPresenter must keep that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createRegistPresenter();
    }

    /**
     * Carries no extras, so mobile and the forget_token value read in onClick are both null when
     * the screen is opened this way.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), RegistSecondStepActivity.class);
    }

    /**
     * @param token    忘记token
     * @param mobile   手机号
     * @param editCode 验证码
     */
    public static Intent newIntent(String token, String mobile, String editCode) {
        // The keys forget_token and mobile must match the names read back in onClick and init.
        Intent intent = new Intent(GlobalContext.getInstance(), RegistSecondStepActivity.class);
        intent.putExtra("forget_token", token);
        intent.putExtra("mobile", mobile);
        intent.putExtra("editCode", editCode);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_second_step;
    }

    protected PasswordResetPresenter createRegistPresenter() {
        return new PasswordResetPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        mTitle.setTitle("设置注册密码");
        // The title arrow shares the exit confirmation with onBackPressed instead of finishing
        // directly.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                showExitDialog();
            }
        });
        // The offsets below index this 25-character text: 4–14 covers the first bracketed title
        // from 《 to 》 (10 characters), index 14 is the joining 和 and stays unstyled, and 15–25
        // covers the second title up to the end.
        SpannableStringBuilder spannableStringbuilder = new SpannableStringBuilder("我已同意《星途用车会员协议》和《星途用车隐私政策》");
        spannableStringbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Text_red_light)), 4, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色

        spannableStringbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Text_red_light)), 15, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色


        // Each title also gets a click span over the same range; the flag tells the span which
        // document to open.
        spannableStringbuilder.setSpan(new AgreementLinkSpan(true), 4, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringbuilder.setSpan(new AgreementLinkSpan(false), 15, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight, so a tapped span shows no selection background.
        tvUserAgreement.setHighlightColor(Color.parseColor("#00000000"));

        tvUserAgreement.setText(spannableStringbuilder);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.btn_nextStep})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nextStep:

                // Nothing is sent until the agreement box is ticked.
                if (!mCbUserAgreement.isChecked()) {
                    toastS("请同意并勾选协议");
                    return;
                }

                // Both fields go to the presenter as typed, with the mobile, the forget_token
                // extra, an empty string, the device serial number and a fixed code; the answer
                // arrives later in showCommonResult.
                String password = primaryPassword.getText().toString();
                String repassword = secondaryPassword.getText().toString();

                ((PasswordResetPresenter) presenter).resetPassword(mobile,
                        password,
                        repassword,
                        getIntent().getStringExtra("forget_token"),
                        "",
                        DeviceInfo.getSerialNumber(),
                        String.valueOf(292));
                break;

            default:
                break;
        }
    }

    /**
     * 判断两次输入的密码是否一致
     *
     * @param pwdOne 第一次输入的密码
     * @param pwdTwo 第二次输入的密码
     * @return 返回布尔值
     */
    private boolean passwordsMatch(String pwdOne, String pwdTwo) {

        // String.equals is an exact, case-sensitive comparison; a null first argument throws
        // NullPointerException, and on a mismatch a long toast is shown before returning false.
        if (!pwdOne.equals(pwdTwo)) {
            Toast.makeText(GlobalContext.getInstance(), "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void showCommonResult(CommonResultBean bean) {
        // On success the data map must hold id and access_token; id becomes the user id used for
        // both the stored uid and the push alias.
        if (bean.getSuccess()) {
            String userId = bean.getData().get("id").toString();
            // The token is stored before enterMainPage, which reads it back and only navigates
            // when it is not empty.
            GlobalContext.getInstance().setToken((String) bean.getData().get("access_token"));
            GlobalContext.getInstance().setUid(userId);
            PushAliasSetter.setAlias(userId);
            SharedPrefs.put(RegistSecondStepActivity.this, "userName", mobile);
            toastS("注册成功");
            ((PasswordResetPresenter) presenter).bindPushDevice(JPushInterface.getRegistrationID(RegistSecondStepActivity.this));
            enterMainPage();
        } else {
            // On failure the server text is shown and the user stays on this screen to retry.
            toastS(bean.getText());
        }
    }


    @Override
    public void showParams(HashMap<String, String> params) {
        // Opens the web page with the map's title and content and no URL.
        startActivity(BaseWebActivity.createIntent(params.get("title").toString(), null, params.get("content").toString()));
    }

    /**
     * 描述:退出注册提示
     */
    public void showExitDialog() {
        // Confirm goes to login; the second button gets no listener here, so what it does is left
        // to DialogUtils.
        DialogUtils.showAlertDialog(this, 8, "",
                "您还未完成注册,是否确定退出",
                "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NEW_TASK together with CLEAR_TASK empties the whole task, so login
                        // becomes the only screen and back cannot return to registration.
                        startActivity(LoginActivity.newIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        DialogUtils.dismissDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks first.
        showExitDialog();
    }

    private void enterMainPage() {
        String token = GlobalContext.getInstance().getToken();
        // Clears the install flag in shared preferences before leaving.
        SharedPrefs.put(getViewContext(), "install", false);
        // With an empty token the user stays on this screen and nothing else happens.
        if (!TextUtils.isEmpty(token)) {
            startActivity(MainActivity.createLoginIntent(token, true));
            finish();
        }
    }

    class AgreementLinkSpan extends ClickableSpan {

        /**
         * True for the member agreement span, false for the privacy span.
         */
        private final boolean isMemberAgreement;

        public AgreementLinkSpan(boolean isMemberAgreement) {
            this.isMemberAgreement = isMemberAgreement;
        }

        @Override
        public void onClick(View widget) {

            // The member agreement is requested from the presenter, while the privacy page opens
            // at once from a fixed address.
            if (isMemberAgreement) {
                ((PasswordResetPresenter) presenter).fetchLicenseAgreement();
            } else {
                startActivity(BaseWebActivity.createIntent("星途用车隐私政策", "https://app.example/app/memberProtocol.html?flag=隐私政策", ""));
            }

        }

        /**
         * Because the paint is left untouched, the red ForegroundColorSpan set in init decides the
         * color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 不调用父类, 不绘制默认的链接颜色和下划线
        }
    }
}
