/*
 * Screen for editing one identity-number string and handing it back to the caller as the "content"
 * extra. The starting text comes from the saved instance state when the activity is recreated,
 * otherwise from the launching intent. The bottom submit button and the title bar's right button
 * both call submit, which returns the text only when it is non-empty. The back button finishes
 * with no result.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class IdentityNumberEditActivity extends DkBaseActivity implements View.OnClickListener {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_identityNumber)
    AutoCompleteTextView editText;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private String content;

    /**
     * Builds the launch intent from the application context given by GlobalContext, with no
     * starting text.
     */
    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), IdentityNumberEditActivity.class);
    }

    /**
     * Same intent, plus the starting text under the "content" key that init reads.
     */
    public static Intent createIntentWithContent(String content) {
        Intent intent = createIntent();
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_identity_number_edit;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // On recreation the bundle's "content" value is used and the intent extra is ignored.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
        } else {
            content = getIntent().getStringExtra("content");
        }
        btnSubmit.setOnClickListener(this);
        // Null or empty content leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        // The left button is reset before the back image is installed on it.
        mTitle.resetLeftButton();
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.hideRightButtons();
        mTitle.setRightButton("确认", new CustomTitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                submit();
            }
        });

        mTitle.setTitle("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    public void submit() {
        String s = editText.getText().toString();
        // For empty text setResult is never called, so the caller sees RESULT_CANCELED unless a
        // result was set earlier. The screen finishes in both cases.
        if (!TextUtils.isEmpty(s)) {
            Intent intent = new Intent();
            intent.putExtra("content", s);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
