/*
 * Password reset screen for the forgot-password flow. It reads a forget token and a mobile from
 * the launching intent and, on submit, sends the new and confirm passwords to a
 * ChangePasswordPresenter. The answer comes back in showSubmitResult: a successful reset drops the
 * stored token and returns to login, while a failure only shows the server text.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.ChangePasswordPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.login.SubmitResultView;

/**
 * @ 描述: 重置密码
 */
public class ResetPwdActivity extends DkBaseActivity implements View.OnClickListener, SubmitResultView {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_newPwd)
    TextView txtNewPwdTextView;
    @BindView(R.id.edit_confirmPwd)
    TextView txtConfirmPwdTextView;
    /**
     * Token from the forgot-password step; taken from saved state if present, otherwise from the
     * intent.
     */
    private String forgetToken;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * The keys here must match forgetToken and mobile as read in init and onClick.
     */
    public static Intent newIntent(String forgetToken, String mobile) {
        Intent intent = new Intent(GlobalContext.getInstance(), ResetPwdActivity.class);
        intent.putExtra("forgetToken", forgetToken);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_reset_pwd;
    }

    protected ChangePasswordPresenter newPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState != null) {
            // The intent value is the default, so a saved bundle without the key still yields the
            // intent's token.
            forgetToken = savedInstanceState.getString("forgetToken", getIntent().getStringExtra("forgetToken"));
        } else {
            forgetToken = getIntent().getStringExtra("forgetToken");
        }
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        // The title shows only the back arrow; the right-side button and image button are removed.
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_findPwd);
    }

    @Override
    public void showSubmitResult(CommonResultBean resultBean) {
        try {
            if (resultBean.getSuccess()) {
                toastL("重置密码成功");
                // The old token is cleared so the login screen starts without a session.
                GlobalContext.getInstance().clearToken();
                startActivity(LoginActivity.newIntent());
                finish();
            } else {
                toastS(resultBean.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    @OnClick({R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String newPwd = txtNewPwdTextView.getText().toString();
                String comfirmPwd = txtConfirmPwdTextView.getText().toString();
                // The mobile is read from the intent on every click, while the token comes from
                // the field set in init; all four values go to the presenter as they are.
                String mobile = getIntent().getStringExtra("mobile");
                ((ChangePasswordPresenter) presenter).changePassword(mobile, newPwd, comfirmPwd, forgetToken);
                break;

            default:
                break;
        }
    }
}
