/*
 * First registration step: the user enters a phone number, requests an SMS code and submits it to
 * move on to RegistSecondStepActivity. The get-code and next-step clicks validate the phone and
 * then hand off to VerifyCodePresenter. The presenter reports back through the CodeSendView
 * callbacks: enableResend starts the countdown on the get-code view, disableResend re-enables that
 * view at once, and showCodeSent either opens the second step or toasts the server message. Back
 * and the title's back button both ask for confirmation before leaving.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter.VerifyCodePresenter;
import com.fendatix.dk.util.Countdown;
import com.fendatix.dk.util.DialogUtils;
import com.fendatix.dk.util.PhoneUtils;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.login.CodeSendView;

import rx.functions.Action0;
import rx.Subscriber;
import rx.Subscription;

public class RegistFirstStep1Activity extends DkBaseActivity implements View.OnClickListener, CodeSendView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.layout_viewTitle)
    LinearLayout layoutViewTitle;
    @BindView(R.id.edit_userName)
    EditText txtUserNameTextView;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tv_contact_customer)
    TextView mTvContact;
    @BindView(R.id.btn_nextStep)
    Button btnNextStep;

    /**
     * Static and assigned by the static runCountdown, so all instances share one handle and each
     * new countdown replaces the previous reference.
     */
    private static Subscription countdownSubscription;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), RegistFirstStep1Activity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_first_step;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, and the casts to VerifyCodePresenter in the click handlers
     * rely on this return type.
     */
    protected VerifyCodePresenter newPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setTitle("验证手机号");
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                showExitDialog();
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = txtUserNameTextView.getText().toString().trim();
                // Invalid input stops here after isValidPhone has shown its toast, and the view
                // stays enabled.
                if (!isValidPhone(userName))
                    return;
                // The view is disabled before the request so repeat taps cannot send a second
                // code; enableResend or disableResend decides when it becomes clickable again.
                v.setEnabled(false);
                ((VerifyCodePresenter) presenter).sendVerifyCode(userName, 2);
            }
        });
    }


    @Override
    public void enableResend() {
        // Starts the countdown, which keeps the view disabled until the countdown completes.
        runCountdown(tvGetCode);
    }

    @Override
    public void disableResend() {
        // Makes the get-code view clickable again immediately, with no countdown.
        tvGetCode.setEnabled(true);
    }

    @OnClick({R.id.btn_nextStep, R.id.tv_contact_customer})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nextStep:
                if (!isValidPhone(txtUserNameTextView.getText().toString().trim())) return;
                isValidCode(editCode.getText().toString().trim());
                ((VerifyCodePresenter) presenter).checkVerifyCode(txtUserNameTextView.getText().toString().trim(), editCode.getText().toString().trim());
                break;
            case R.id.tv_contact_customer:
                callCustomerService();
                break;
        }
    }

    private static void runCountdown(final TextView textView) {
        // Each emitted value is cast to Integer and shown in grey with the view disabled, for
        // example 30 shows "30s后重新获取". On completion the original text, the enabled state and the
        // red colour are restored.
        countdownSubscription = Countdown.countdownSeconds(59)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        showCountdown((Integer) o);
                    }

                    @Override
                    public void onCompleted() {
                        textView.setText("获取验证码");
                        textView.setEnabled(true);
                        textView.setTextColor(Color.parseColor("#B6312F"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void showCountdown(Integer seconds) {
                        textView.setText(TextUtils.concat(seconds.intValue() + "s后重新获取"));
                        textView.setEnabled(false);
                        textView.setTextColor(Color.parseColor("#9DA7AB"));
                    }
                });
    }

    /***验证手机号结果*/
    @Override
    public void showCodeSent(CommonResultBean loginResultBean, String loginNameStr) {
        // On success the data map must hold "forget_token". That token, the phone and the code
        // currently in the field are passed to the second step, and this step is closed.
        if (loginResultBean.getSuccess()) {
            startActivity(RegistSecondStepActivity.newIntent(loginResultBean.getData().get("forget_token").toString(), loginNameStr, editCode.getText().toString().trim()));
            finish();
        } else {
            toastS(loginResultBean.getText());
        }
    }

    /**
     * Static, and it toasts through the application context, so it needs no activity. An empty
     * value fails with "请输入手机号", a value PhoneUtils rejects fails with "请输入正确的手机号", and only a
     * value passing both checks returns true.
     */
    private static boolean isValidPhone(String userName) {
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(GlobalContext.getInstance(), "请输入手机号", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!PhoneUtils.isValid(userName)) {
            Toast.makeText(GlobalContext.getInstance(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private static void isValidCode(String code) {

        // Only exactly four characters pass: "123" or "12345" triggers the toast, while "1234"
        // passes silently.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            Toast.makeText(GlobalContext.getInstance(), "请输入正确的验证码", Toast.LENGTH_LONG).show();

        }
    }

    private void callCustomerService() {

        // ACTION_DIAL opens the dialer with the app_mobile number filled in; the user still places
        // the call.
        PublicIntentUtils.startActionIntent(getRxContext(), Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        DialogUtils.showAlertDialog(this, 8, "", "您还未完成注册,是否确定退出", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm action dismisses the shared dialog before finishing the activity.
                DialogUtils.dismissDialog();
                finish();
            }
        });
    }
}
