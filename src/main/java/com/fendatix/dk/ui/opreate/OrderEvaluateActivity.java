/*
 * Lets the user rate a finished order with two star ratings and an optional comment of up to 200
 * characters, then submits them through SubmitPresenter. The order id and a second id arrive as
 * intent extras: the order id goes into the submission, and the second id decides which
 * main-screen intent returnToMain starts. When the presenter reports success through
 * showOrderResult, a thank-you toast appears and the user returns to the main screen. The title's
 * back button and the system back key also lead to returnToMain.
 */
package com.fendatix.dk.ui.opreate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter.order3.SubmitPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order.OrderResultView;

/**
 * Description:订单评价页面
 */

public class OrderEvaluateActivity extends DkBaseActivity implements OrderResultView {

    /**
     * Both ids are stored under fixed keys that submitEvaluate and returnToMain read back.
     */
    public static Intent newIntent(Long id, Long cid) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderEvaluateActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("id", cid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected SubmitPresenter buildPresenter() {
        return new SubmitPresenter();
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.rb_neat)
    RatingBar mRbStarNeat;
    @BindView(R.id.rb_performance)
    RatingBar mRbStarPerformance;
    @BindView(R.id.et_content)
    EditText mEtEvaluate;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        // The title's back button goes through returnToMain rather than only finishing this
        // screen.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> {
            returnToMain();
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("评价");
        mEtEvaluate.addTextChangedListener(new TextWatcher() {

            // Holds the text as it was before the current edit, so that an over-long edit can be
            // undone.
            String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = mEtEvaluate.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over-long text is reverted only when it is not blank: a paste that makes the
                // text 205 characters restores the earlier text and shows a warning, while 201
                // spaces are kept.
                String content = s.toString();
                //判断字数是否超文本框限制
                if (!TextUtils.isEmpty(content.trim()) && content.length() > 200) {
                    mEtEvaluate.setText(lastText);
                    getViewContext().toastS("您输入的字数超过限制！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both ratings must be non-zero. Ratings are truncated to whole numbers, so 3.5 stars is sent
     * as "3". A missing orderId extra is sent as "0", and an empty comment as "".
     */
    public void submitEvaluate(View view) {
        if (mRbStarNeat.getRating() == 0 || mRbStarPerformance.getRating() == 0) {
            toastS("请为我们点亮适当星星，非常感谢!");
            return;
        }
        ((SubmitPresenter) presenter).submit(GlobalContext.getInstance().getToken(), "1", "4", TextUtils.isEmpty(mEtEvaluate.getText().toString()) ? "" : mEtEvaluate.getText().toString(), getIntent().getLongExtra("orderId", 0) + "", "" + (int)mRbStarNeat.getRating(), "" + (int)mRbStarPerformance.getRating());
    }

    @Override
    public void showOrderResult(CommonResultBean baseResult) {
        // When the result is not a success nothing happens, so the user stays on this page.
        if (baseResult.getSuccess()) {
            getRxContext().toastS("感谢您的评价");
            returnToMain();
        }
    }

    public void returnToMain() {
        // With no "id" extra the default 0 selects the else branch, which opens tab 2 through
        // createTabOrderTypeIntent instead.
        if (getIntent().getLongExtra("id", 0) > 0) {
            startActivity(MainActivity.createTabIntent(2));
        } else {
            startActivity(MainActivity.createTabOrderTypeIntent(2, 0, 0));
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }
}
