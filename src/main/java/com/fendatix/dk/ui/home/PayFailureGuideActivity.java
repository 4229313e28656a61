/*
 * Offers two ways out after a failed payment: query the order's payment status again, or give up
 * and go to the main screen. The order id comes from the launching intent and is handed to
 * PayStatusPresenter.checkPayStatus on each query. closeDialog, from CloseView, also opens the
 * main screen but leaves this activity open.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order2.PayStatusPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.CloseView;

/**
 * @desc 支付失败引导
 */
public class PayFailureGuideActivity extends DkBaseActivity implements CloseView{

    @BindView(R.id.view_title)
    CustomTitleView titleView;

    private String orderId;

    /**
     * Delegates to newPresenter; onClick casts the presenter to PayStatusPresenter, so an override
     * must return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The id travels under "orderId", the key init reads back.
     */
    public static Intent newIntent(String orderId){
        Intent mIntent = new Intent(GlobalContext.getInstance(), PayFailureGuideActivity.class);
        mIntent.putExtra("orderId", orderId);
        return mIntent;
    }

    protected PayStatusPresenter newPresenter() {
        return new PayStatusPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        titleView.setTitle("支付遇到问题");
        // Back arrow behaves like the system back key.
        titleView.setLeftButton("", R.mipmap.chevron_back_red, (View view) -> onBackPressed());

        // Null if the launching intent has none, and each query then sends null.
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Query can be repeated and the screen stays; cancel opens the main screen and finishes so
     * this screen is not returned to.
     */
    @OnClick({R.id.btn_query, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_query:                //重新查询
                ((PayStatusPresenter) getPresenter()).checkPayStatus(orderId);
                break;
            case R.id.btn_cancel:
                //跳转首页
                startActivity(MainActivity.createIntent());
                finish();
                break;
        }
    }

    /**
     * Unlike cancel, does not finish, so this screen stays under the main screen.
     */
    @Override
    public void closeDialog() {
        startActivity(MainActivity.createIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_failure_guide;
    }
}
