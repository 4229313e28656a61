/*
 * Help menu for the login screen that offers password recovery or a call to customer service.
 * Pressing cancel, tapping the background or touching outside the buttons closes it. All four
 * clickable views route to the one onClick, which branches on the view id.
 */
package com.fendatix.dk.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;

/**
 * 登录帮助选项：找回密码、联系客服
 */
public class SelectHelpActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.btn_findPwd)
    Button btnFindPwd;
    @BindView(R.id.btn_customerService)
    Button btnCustomerService;
    @BindView(R.id.btn_cancel)
    Button btnLoginCancel;
    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), SelectHelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_help);

        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no child view consumed, so any such
        // touch closes the activity, starting with its first down event.
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_findPwd, R.id.btn_customerService, R.id.layout_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_findPwd:
                // The help screen is not finished here, so it stays beneath the password screen.
                startActivity(FindPwdActivity.newIntent());
                break;
            case R.id.btn_customerService:
                // ACTION_DIAL opens the dialer pre-filled with the app_mobile number but does not
                // place the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getResources().getString(R.string.app_mobile))));
                break;
            case R.id.layout_dialog:
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
