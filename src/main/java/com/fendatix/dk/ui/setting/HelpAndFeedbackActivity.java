/*
 * Lets the user pick a feedback category, type up to 200 characters and submit them through an
 * ExchangePresenter; a success reply closes the screen. The radio-group listener keeps
 * feedbackType in step with the checked button, and the text watcher reverts any edit that pushes
 * the text past the limit. submitFeedBack sends the trimmed text with the current type. The answer
 * comes back through showMemberResult.
 */
package com.fendatix.dk.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter2.ExchangePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.MemberResultView;

/**
 * 意见反馈
 */

public class HelpAndFeedbackActivity extends DkBaseActivity implements MemberResultView {

    @BindView(R.id.view_title)//标题
    CustomTitleView mTitle;

    @BindView(R.id.etFeedBack)//反馈内容
    EditText mEtFeedBack;

    @BindView(R.id.rgFeedBackType)//类型RadioGroup
    RadioGroup mRgFeedBackType;

    /**
     * Starts at the product value, so a submission made without touching the radio group still
     * carries a type; feedbackTypeListener overwrites it on each check change.
     */
    private String feedbackType = "3";//意见类型  3-产品  5-驾驶  6-其他

    /**
     * Snapshot taken before each edit so that onTextChanged can put it back when the edit goes
     * over the limit.
     */
    private String lastFeedbackText; //最后输入的内容

    @Override
    protected BasePresenter createPresenter() {
        // submitFeedBack casts presenter to ExchangePresenter, so this must keep returning that
        // type.
        return createFeedbackPresenter();
    }

    /**
     * 获取Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), HelpAndFeedbackActivity.class);
    }

    /**
     * 创建Presenter
     */
    protected ExchangePresenter createFeedbackPresenter() {
        return new ExchangePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void init(final Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (View view) -> {
            finish();
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("意见反馈");
        /** 监听意见反馈选择 */
        mRgFeedBackType.setOnCheckedChangeListener(feedbackTypeListener);

        addFeedbackTextWatcher();
    }

    /**
     * 监听反馈内容,当字数大于200个时，还原并弹出提时
     */
    private void addFeedbackTextWatcher() {
        mEtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured on every edit, including the restoring setText below, so it holds the
                // text as it was just before the latest change.
                lastFeedbackText = mEtFeedBack.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentTv = s.toString();

                // Example: pasting 250 characters into a field holding 40 gives 290, so the field
                // is reset to the 40-character snapshot and the toast shows. Text made only of
                // spaces is never reverted, whatever its length.
                if (!TextUtils.isEmpty(contentTv.trim()) && contentTv.length() > 200) {
                    // setText re-enters this watcher; when the snapshot held at most 200
                    // characters, that second pass does not revert again.
                    mEtFeedBack.setText(lastFeedbackText);

                    getViewContext().toastS("您输入的字数超过限制！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_submit_feedBack)
    protected void submitFeedBack() {
        // Whitespace-only input counts as empty and is rejected with a toast instead of being
        // sent.
        if(TextUtils.isEmpty(mEtFeedBack.getText().toString().trim())){
            toastS("请输入文字反馈！");
        }else{
            // Leading and trailing spaces are trimmed before sending. The second argument is the
            // fixed string "2", and the third is the category chosen in the radio group.
            String content = mEtFeedBack.getText().toString().trim();
            ((ExchangePresenter) this.presenter).exchangeCode(GlobalContext.getInstance().getToken(),"2",feedbackType, content);

        }
    }

    @Override
    public void showMemberResult(CommonResultBean bean) {
        // On success the toast is shown and then finish closes the screen; on failure the screen
        // stays open with the typed text still in place.
        if (bean.getSuccess()) {
            getViewContext().toastS("感谢您的反馈，我们将竭尽全力让您满意");
            finish();
        } else {
            getViewContext().toastS("评论提交失败啦");
        }
    }
    /**
     * 监听选择反馈类型
     */
    public RadioGroup.OnCheckedChangeListener feedbackTypeListener = (RadioGroup group, int checkedId) -> {
        // Only the three listed buttons change feedbackType; any other id leaves the previous
        // value.
        switch (checkedId) {
            /* 驾驶 */
            case R.id.rbDrive:
                feedbackType = "5";
                break;
            /* 产品 */
            case R.id.rbProduct:
                feedbackType = "3";
                break;
            /* 其他 */
            case R.id.rb_other:
                feedbackType = "6";
                break;

        }
    };
}
