/*
 * Drives password recovery in two server round trips through PhoneVerifyPresenter. First, "get
 * code" sends the phone number; a successful reply disables that button and starts a 59-step
 * countdown. Second, "next" sends the number and the code; a successful reply opens
 * ResetPwdActivity with the returned forget_token. The countdown is shared between a Timer thread,
 * which decrements countdown, and a main-thread Handler, which updates the button. The task is
 * cancelled and dropped at zero so that a new one can be scheduled.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.PhoneVerifyPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.login.CommonResultDetailView;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdActivity extends DkBaseActivity implements View.OnClickListener, CommonResultDetailView {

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

    /**
     * The Timer runs CountdownTask on its own background thread. The countdown field is written
     * there and read by countdownHandler on the UI thread.
     */
    private Timer timer;
    private CountdownTask countdownTask;
    private int countdown;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), FindPwdActivity.class);
    }

    protected PhoneVerifyPresenter newPresenter() {
        return new PhoneVerifyPresenter();
    }

    /**
     * 初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 设置点击事件
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_findPwd);

        // One Timer is kept for the activity's life, and each successful send schedules a task on
        // it.
        timer = new Timer();
        countdownTask = new CountdownTask();

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the field holds at click time, including an empty string, is passed on
                // unchanged.
                String mobile = txtUserNameTextView.getText().toString();
                ((PhoneVerifyPresenter) presenter).sendVerifyCode(mobile);
            }
        });
    }

    @Override
    public void showCommonResult(CommonResultBean bean) {
        try {
            if (bean.getSuccess()) {
                // Worked example: the button shows 59 at once. The ticks then bring it to 58, 57
                // and so on, and it reaches 0 on the 59th tick, about 59 seconds later.
                countdown = 59;
                btnGetCode.setText(countdown + getString(R.string.find_pwdRedes));
                // A cancelled TimerTask cannot be scheduled again, so the handler nulls it at zero
                // and a new one is made here.
                if (countdownTask == null) {
                    countdownTask = new CountdownTask();
                }
                // The first tick comes after 1000 ms and then one every 1000 ms. Scheduling a task
                // that is already scheduled makes Timer throw IllegalStateException.
                timer.schedule(countdownTask, 1000, 1000);

                // 设置按钮不可点击和颜色
                btnGetCode.setEnabled(false);
                // Disabling the button keeps a second send from rescheduling the running task.
                btnGetCode.setBackgroundResource(R.color.grey);
            } else {
                toastS(bean.getText());
            }
        } catch (Exception e) {
            // Any exception here, such as one from schedule, is only logged, and the button keeps
            // its previous state.
            LogUtils2.warning(e.getMessage());
        }
    }

    @Override
    public void showCommonResultMessage(CommonResultBean bean,String message) {
        try {
            if (bean.getSuccess()) {
                // forget_token comes from the reply's data map, and message is forwarded alongside
                // it. If the token is absent, toString throws and the exception is only logged.
                startActivity(ResetPwdActivity.newIntent(bean.getData().get("forget_token").toString(), message));
            } else {
                toastS(bean.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    @OnClick({R.id.btn_nextStep, R.id.txt_loginHelp})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the dialer with the number from R.string.app_mobile; the user still has to
            // place the call.
            case R.id.txt_loginHelp:
                // 打电话
                PublicIntentUtils.startActionIntent(getRxContext(),
                        Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
                break;
            case R.id.btn_nextStep:
                String mobile = txtUserNameTextView.getText().toString();
                String code = txtCodeTextView.getText().toString();
                ((PhoneVerifyPresenter) presenter).verifyPhoneCode(mobile, code);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_find_pwd;
    }

    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the timer thread, which cannot touch views, so it only posts message 0
            // to the handler.
            countdown--;
            countdownHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The Handler is created as the activity is constructed on the main thread, so handleMessage
     * runs where view updates are allowed.
     */
    Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                // At zero the label, colour and clickability are restored, and the task is
                // cancelled so no further ticks run.
                if (countdown == 0){
                    btnGetCode.setText(R.string.find_pwdCodeDes);
                    btnGetCode.setBackgroundResource(R.color.Text_red);
                    btnGetCode.setEnabled(true);
                    if(countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                }else {
                    btnGetCode.setText(countdown + getString(R.string.find_pwdRedes));
                }
            }
        }
    };
}
