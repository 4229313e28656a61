/*
 * Shows one violation record passed in through the launching intent and lets the user open the
 * related order. newIntent stores the record under the key "violationBean". init sets up the title
 * bar and then calls showViolation, which reads that extra back into the bean field and fills the
 * text views. Tapping the order number uses the same bean to start the order detail screen.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.ViolationBean;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.Calendar;

/**
 * 我的违章详情
 */
public class MyViolationDetailActivity extends DkBaseActivity {
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.tv_violation_time)
    TextView mTvViolationTime;
    @BindView(R.id.tv_violation_address)
    TextView mTvViolationAddress;
    @BindView(R.id.tv_violation_orderId)
    TextView mTvViolationOrderId;
    @BindView(R.id.tv_violation_money)
    TextView mTvViolationMoney;
    @BindView(R.id.tv_violation_score)
    TextView mTvViolationScore;
    @BindView(R.id.tv_violation_decipt)
    TextView mTvViolationDecipt;

    private ViolationBean bean;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: everything displayed comes from the intent extra.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_violation_detail;
    }

    public static Intent newIntent(ViolationBean bean) {
        // Built with the context from GlobalContext, so callers need no activity reference to
        // create it.
        Intent intent = new Intent(GlobalContext.getInstance(), MyViolationDetailActivity.class);
        intent.putExtra("violationBean", bean);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                MyViolationDetailActivity.this.finish();
            }
        });
        mTitle.setTitle("违章详情");
        showViolation();
    }

    private void showViolation() {
        // The key must match the one used in newIntent; the bean stored here is also read later by
        // goOrderDetail.
        bean = (ViolationBean) getIntent().getSerializableExtra("violationBean");
        Calendar c = Calendar.getInstance();
        // The happen time is read as epoch milliseconds and shown down to the minute.
        c.setTimeInMillis(bean.getCsvHappenTime());
        mTvViolationTime.setText(DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm"));
        mTvViolationAddress.setText(bean.getCsvAddress());
        // Appending "" makes the order value a String, so setText takes it as text.
        mTvViolationOrderId.setText(bean.getCsvOrder() + "");
        // For example a money value of 200 shows as "200元", and a score of 3 shows as "3分".
        mTvViolationMoney.setText(bean.getCsvMoney() + "元");
        mTvViolationScore.setText(bean.getCsvScore() + "分");
        mTvViolationDecipt.setText(bean.getCsvBehavior());
    }

    @OnClick(R.id.tv_violation_orderId)
    protected void goOrderDetail() {
        // bean was set in init before the view could be tapped, so the order id comes from the
        // same record that is on screen.
        startActivity(OrderBussinessDetailActivity.intentForOrderId(bean.getCsvOrder()));
    }
}
