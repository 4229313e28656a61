/*
 * Lets the user change their password. A submit tap passes the saved token and the old, new and
 * confirmation texts to a ChangePasswordPresenter, and the result comes back through
 * showRefundResult. On success, or on result code "100", the token is cleared and the login screen
 * is opened. Any other failure only shows the server's text. modifyPwd casts the presenter from
 * createPresenter back to ChangePasswordPresenter, so an override of createModifyPwdPresenter must
 * still return that type.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.ViewUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter2.ChangePasswordPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.RefundResultView;

public class ModifyPwdActivity extends DkBaseActivity implements RefundResultView {


    /* ************************************
     *             view
     * ************************************/
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.edit_oldPwd)
    TextView txtOldPwdTextView;
    @BindView(R.id.edit_newPwd)
    TextView txtNewPwdTextView;
    @BindView(R.id.edit_confirmPwd)
    TextView txtConfirmPwdTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_modify_pwd_;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createModifyPwdPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ModifyPwdActivity.class);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) (v) -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_modifyPwd);
    }

    protected ChangePasswordPresenter createModifyPwdPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    public void showRefundResult(CommonResultBean commonResultBean) {
        // Success and code "100" both end with the stored token cleared and the login screen
        // started; they differ only in the toast shown.
        if (commonResultBean.getSuccess()) {
            toastL(R.string.modify_pwdSuccess);
            logoutToLogin();
        } else {
            if (commonResultBean.getCode().equals("100")) {
                toastL(R.string.app_authorizationFailed);
                logoutToLogin();
            } else {
                toastS(commonResultBean.getText());
            }


        }
    }

    @OnClick(R.id.btn_submit)
    protected void modifyPwd() {
        // A tap that ViewUtils.isFastClick reports as a fast click is ignored, so one press does
        // not send two change requests.
        if (ViewUtils.isFastClick()) {
            return;
        }
        ((ChangePasswordPresenter) getPresenter()).changePassword(GlobalContext.getInstance().getToken(),
                txtOldPwdTextView.getText().toString(),
                txtNewPwdTextView.getText().toString(),
                txtConfirmPwdTextView.getText().toString());
    }

    /**
     * Clears the token before opening login, so the new screen starts without the old session.
     * This activity itself is not finished here.
     */
    private void logoutToLogin() {
        GlobalContext.getInstance().clearToken();
        startActivity(LoginActivity.newIntent());
    }
}
