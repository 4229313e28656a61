/*
 * Shows the member's coupon balance as an animated number and links to the coupon detail, exchange
 * and purchase screens. On start it asks BuyCouponPresenter for member info and for any refund
 * record, and the presenter answers through the RefundView callbacks. showMemberInfo animates the
 * balance, and showRefundResult stores the refund record that decides whether buying is allowed.
 * Every child screen opens with request code 101, and any RESULT_OK return reloads member info so
 * the balance refreshes. Leaving by the title arrow or the back key opens UserMoneyActivity and
 * finishes this screen.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.FloatUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponConfigBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.presenter2.BuyCouponPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.RiseNumberTextView;
import com.fendatix.dk.view.member.RefundView;

import java.util.List;

public class UserCouponActivity extends DkBaseActivity implements View.OnClickListener, RefundView {
    @BindView(R.id.text_money)
    RiseNumberTextView text_money;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.ic_chevron)
    ImageView mChevron;
    /**
     * Latest refund record from queryRefund. It stays null until the presenter answers, and a null
     * record lets the buy button through.
     */
    private RefoundBean refundBean;

    /**
     * Builds a start intent with the application context from GlobalContext and carries the bean
     * as the "refoundBean" extra.
     */
    public static Intent newIntent(RefoundBean bean) {
        Intent intent = new Intent(GlobalContext.getInstance(), UserCouponActivity.class);
        intent.putExtra("refoundBean", bean);
        return intent;
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), UserCouponActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_coupon;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The casts to BuyCouponPresenter in init and requestCoupons rely on this method returning
     * that type.
     */
    protected BuyCouponPresenter buildPresenter() {

        return new BuyCouponPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Clears the default left button first, so the arrow installed next opens
        // UserMoneyActivity instead of only closing this screen.
        mTitle.resetLeftButton();
        mTitle.setLeftButton(R.mipmap.icon_arrow_left, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                startActivity(UserMoneyActivity.newIntent());
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.money_coupon);
        // Both requests use the token read once here. Their answers come back through
        // showMemberInfo and showRefundResult in whatever order the presenter delivers them.
        String token = GlobalContext.getInstance().getToken();
        requestCoupons(token);
        ((BuyCouponPresenter) presenter).queryRefund(token);

    }

    @Override
    public void showMemberInfo(MemberInfoBean bean) {
        // Caches the fresh member globally; UserInfoActivity's init reads this cached copy.
        GlobalContext.getInstance().setMember(bean);
        text_money.setVisibility(View.VISIBLE);
        // Animates the text to the coupon balance over one second, with formatFloat shaping the
        // double before the view gets it.
        text_money.to(FloatUtils.formatFloat(bean.getCoupon().doubleValue()));
        text_money.duration(1000L);
        text_money.start();
    }
    @Override
    public void showRefundResult(CommonResultBean<RefoundBean> bean) {
        // Stores whatever the result's data holds under "data". If that is null, purchase stays
        // allowed.
        refundBean=bean.getData().get("data");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, UserMoneyActivity is opened explicitly, so both back
        // paths land on the same screen.
        super.onBackPressed();
        startActivity(UserMoneyActivity.newIntent());
        finish();
    }

    @Override
    public void showCouponConfigs(List<CouponConfigBean> list) {

    }

    @Override
    public void showUpdateResult(CommonResultBean bean) {
    }

    @Override
    public void showDeleteResult(CommonResultBean bean) {

    }

    /**
     * Reloads member info only. The refund record is fetched once in init and is not refreshed
     * here.
     */
    private void requestCoupons(String token) {
        ((BuyCouponPresenter) presenter).loadMemberInfo(token);
    }

    /**
     * When an existing instance receives a new intent, the balance is refreshed with the current
     * token.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestCoupons(GlobalContext.getInstance().getToken());
    }

    @Override
    @OnClick({R.id.btn_detail, R.id.money_view, R.id.btn_buy})
    public void onClick(View view) {
        // Every target opens with request code 101. onActivityResult ignores the code and reloads
        // on any RESULT_OK.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_detail:
                startActivityForResult(ConsumerRecordListActivity.getStartIntent(1), 101);
                break;
            case R.id.money_view:
                startActivityForResult(CouponExchangeActivity.getStartIntent(), 101);
                break;
            case R.id.btn_buy:
                // A refund id above zero means a refund is in progress, so the user gets a toast
                // saying cash coupons can't be bought during a refund. A null record, or an id of
                // 0 or less, opens BuyCouponActivity1.
                if(refundBean!=null&&refundBean.getRefundId()>0){
                    toastS("正在退款中，不能进行购买现金券");
                }else {
                    startActivityForResult(BuyCouponActivity1.newIntent(), 101);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns skip the reload.
        if (resultCode == RESULT_OK) {
            requestCoupons(GlobalContext.getInstance().getToken());
        }
    }
}
