/*
 * Registration screen with a user-agreement checkbox, a get-code button and a next-step button.
 * Get-code passes the typed phone to RegisterPresenter, next-step is refused with a toast until
 * the agreement box is ticked, and the agreement link asks the presenter for the agreement text.
 * The countdown combines a Timer thread and a main-thread Handler: CountdownTask decrements
 * secondsLeft and posts message 0. The handler updates the button label on each message, and at
 * zero it restores the button and cancels the task.
 */
package com.fendatix.dk.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter.RegisterPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.login.CodeSendView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步
 */
public class RegistFirstStepActivity extends DkBaseActivity implements View.OnClickListener, CodeSendView {
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.btn_nextStep)
    Button btnNext;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_userName)
    TextView txtUserNameTextView;
    @BindView(R.id.edit_code)
    TextView txtCodeTextView;
    @BindView(R.id.tv_contact_customer)
    TextView mTvContact;
    @BindView(R.id.cbUserAgreement)
    CheckBox mCbUserAgreement;
    /**
     * Created in init and set to null once the count reaches zero, which is why the handler checks
     * it before cancelling.
     */
    private CountdownTask countdownTask;
    private Timer timer;
    /**
     * Written on the timer thread and read in handleMessage on the main thread.
     */
    private int secondsLeft;
    private Dialog dialog;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), RegistFirstStepActivity.class);
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with RegistFirstStep1Activity; this class's binding also requires
        // btn_getCode, cbUserAgreement and tvUserAgreement in that layout.
        return R.layout.activity_regist_first_step;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.setTitle("注册");
        // setFlags replaces all of the paint's flags with the underline flag alone.
        mTvContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timer = new Timer();
        countdownTask = new CountdownTask();
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trim or format check in this class.
                String userName = txtUserNameTextView.getText().toString();
                ((RegisterPresenter) presenter).sendRegisterCode(userName, 2);
            }
        });
    }


    @Override
    public void showCodeSent(CommonResultBean loginResultBean, String mobile) {

    }

    @Override
    public void enableResend() {

    }

    @Override
    public void disableResend() {

    }

    private void callCustomerService() {
        PublicIntentUtils.startActionIntent(getRxContext(), Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
    }

    @OnClick({R.id.btn_nextStep, R.id.tv_contact_customer, R.id.tvUserAgreement})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nextStep:
                // An unticked agreement box stops next-step with a toast before any field is read.
                if (!mCbUserAgreement.isChecked()) {
                    toastS("请同意并勾选协议");
                    return;
                }

                String mobile = txtUserNameTextView.getText().toString();
                String licenseNo = txtCodeTextView.getText().toString();
                break;
            case R.id.tv_contact_customer:
                callCustomerService();
                break;
            // The agreement is fetched through the presenter whatever the checkbox state.
            case R.id.tvUserAgreement:
                ((RegisterPresenter) presenter).fetchLicenseAgreement();
                break;
        }
    }


    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only changes the count and leaves view
            // updates to the handler.
            secondsLeft--;

            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main Looper and handleMessage can touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: with secondsLeft at 3, the ticks take it to 2, 1 and 0. The first
                    // two show "2" and "1" followed by find_pwdRedes, and the zero tick restores
                    // the find_pwdCodeDes text, the red background and the enabled state.
                    if (secondsLeft == 0) {
                        btnGetCode.setText(R.string.find_pwdCodeDes);
                        btnGetCode.setBackgroundResource(R.color.Text_red);
                        btnGetCode.setEnabled(true);
                        if (countdownTask != null) {
                            countdownTask.cancel();
                            countdownTask = null;
                        }
                    } else
                        btnGetCode.setText(secondsLeft + getString(R.string.find_pwdRedes));
                    break;
                default:
                    break;
            }
        }
    };

}
