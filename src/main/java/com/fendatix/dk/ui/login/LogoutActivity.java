/*
 * Shows a logout confirmation sheet and, on confirm, ends the session on this device and returns
 * to login. The clear button sends a server logout with the current token, drops the stored token
 * and member, clears the push tags and opens LoginActivity. Cancel, a tap on the dialog layout, or
 * any touch that no view consumes only closes the activity. The server call's outcome is ignored,
 * so the local sign-out happens whether or not the request succeeds.
 */
package com.fendatix.dk.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.net.ErrorSubscriber;

public class LogoutActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_cancel)
    Button btnLoginCancel;
    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;

    private AccountApi accountApi;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), LogoutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_actionsheet);
        ButterKnife.bind(this);
        // ButterKnife.bind has already attached debounced listeners to these views; these calls
        // replace them with the activity itself, so clicks reach onClick without debouncing.
        btnClear.setOnClickListener(this);
        btnLoginCancel.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        accountApi = ManagerFactory.getFactory().getManager(AccountApi.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap away from
        // the buttons and dialog layout dismisses the sheet.
        finish();
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.btn_clear, R.id.btn_cancel, R.id.layout_dialog})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // logout() reads the token while it builds the request, so it has to run before
                // clearToken or the request would no longer carry the session token.
                logout();
                GlobalContext.getInstance().clearToken();
                GlobalContext.getInstance().setMember((MemberInfoBean) null);
                JPushInterface.cleanTags(GlobalContext.getInstance(), 1004);
                startActivity(LoginActivity.newIntent());
                finish();
                break;
            case R.id.btn_cancel:
            case R.id.layout_dialog:
            default:
                finish();
                break;
        }
    }

    private void logout() {
        // Falls back to the factory if the field is still null, so the call does not depend on
        // onCreate having stored it.
        if (accountApi == null) {
            accountApi = ManagerFactory.getFactory().getManager(AccountApi.class);
        }
        accountApi.logout(GlobalContext.getInstance().getToken())
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(null) {
                    @Override
                    public void onSuccess(CommonResultBean commonResultBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
