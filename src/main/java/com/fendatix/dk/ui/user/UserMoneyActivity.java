/*
 * Runs the wallet screen. It asks the presenter for member info on start, when a started screen
 * returns with RESULT_OK, and on onNewIntent. The presenter's answers come back through the
 * MemberRefundView callbacks and fill in the balance, coupon, red-packet and refund-state views.
 * The recharge and refund buttons both send the same queryRefund request, and the requestType
 * field records which button asked so that showRefundResult can take the matching path. Confirming
 * the refund dialog calls applyRefund, and its answer in showRefundBean opens the refund detail
 * screen.
 */
package com.fendatix.dk.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.presenter.wallet.UserMoneyPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomCenterTextView;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.MemberRefundView;

import java.util.HashMap;

public class UserMoneyActivity extends DkBaseActivity implements View.OnClickListener, MemberRefundView {
    @BindView(R.id.tvUsefulCoupon)
    TextView tvUsefulCoupon;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.btn_refound)
    CustomCenterTextView mBtnRefound;

    @BindView(R.id.subvalue)
    TextView txtCoupon;
    @BindView(R.id.tvSubvalueRedPackets)
    TextView mTvSubvalueRedPackets;
    @BindView(R.id.linearlayoutRedPackets)
    LinearLayout mLinearlayoutRedPackets;
    private Dialog dialog;
    /**
     * Set by onClick just before queryRefund and read in showRefundResult to pick the flow; while
     * it is still 0 (no button pressed), a refund result does nothing.
     */
    private int requestType = 0; //1：充值，2：申请退款

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), UserMoneyActivity.class);
    }

    protected UserMoneyPresenter newPresenter() {
        return new UserMoneyPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Back opens the main screen on tab index 3 rather than finishing this activity.
                startActivity(MainActivity.createTabIntent(3));
            }
        });
        mTitle.setRightButton("使用与帮助", new CustomTitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                UserMoneyPresenter usePresenter = (UserMoneyPresenter) presenter;
                usePresenter.loadHelpInfo(GlobalContext.getInstance().getToken());
            }
        });
        mTitle.setTitle("我的钱包");
        loadUserInfo(GlobalContext.getInstance().getToken());
    }

    @Override
    public void showParams(HashMap<String, String> params) {
        // Both "title" and "content" must be present, because toString is called on each value.
        startActivity(BaseWebActivity.createIntent(params.get("title").toString(), null, params.get("content").toString()));
    }

    @Override
    public void showMemberResult(CommonResultBean<MemberInfoBean> result) {
        // The member is read under the key "map" and cached globally so the refund button can
        // check the balance later without a new request.
        MemberInfoBean memberInfoBean = result.getData().get("map");
        //缓存会员信息
        GlobalContext.getInstance().setMember(memberInfoBean);
        text_money.setVisibility(View.VISIBLE);
        // One format resource is used for all three amounts: balance, coupon value and remaining
        // coins.
        text_money.setText(String.format(getResources().getString(R.string.order_checkout_fee),
                memberInfoBean.getMoney()));
        txtCoupon.setText(String.format(getResources().getString(R.string.order_checkout_fee),
                memberInfoBean.getCoupon()));
        mTvSubvalueRedPackets.setText(String.format(getResources().getString(R.string.order_checkout_fee),
                memberInfoBean.getCoinRemain()));
        // For example, a count of 3 shows "有3张可用优惠券", and 0 or less shows the no-coupon text.
        if (memberInfoBean.getCouponCount() > 0) {
            tvUsefulCoupon.setText("有" + memberInfoBean.getCouponCount() + "张可用优惠券");
        } else {
            tvUsefulCoupon.setText("无可用优惠券");
        }
        // Only sets the refunding label; there is no else branch, so the text is not reset here.
        if (memberInfoBean.getIsRefunding()) {
            mBtnRefound.setText("退款中");
        }
    }

    @Override
    public void showRefundResult(CommonResultBean<RefoundBean> result) {
        // The refund record is read under the key "data" and may be null when there is none.
        RefoundBean refoundBean = result.getData().get("data");
        // Refund path: an existing refund (id above 0) opens its detail, while null or id 0 asks
        // for confirmation first.
        if (requestType == 2) {
            if (refoundBean != null && refoundBean.getRefundId() > 0) {
                startActivityForResult(RefoundDetailActivity.createIntent(refoundBean), 101);
            } else {
                showRefundConfirm();
            }
        }
        // Recharge path: recharging is allowed only when there is no refund in progress; for
        // example, id 0 opens recharge and id 5 shows a toast.
        if (requestType == 1) {
            if (refoundBean == null || refoundBean.getRefundId() <= 0) {
                startActivityForResult(RechargeActivity.newIntent(), 101);
            } else {
                toastS("正在退款中，不能进行账户余额充值");
            }
        }
    }

    //退款成功
    @Override
    public void showRefundBean(RefoundBean refoundBean) {
        // This is the answer to applyRefund; the detail screen opens only for a positive refund
        // id.
        if (refoundBean != null && refoundBean.getRefundId() > 0) {
            toastS("退款申请提交成功");
            startActivityForResult(RefoundDetailActivity.createIntent(refoundBean), 101);
        }
    }

    private void loadUserInfo(String token) {
        UserMoneyPresenter usePresenter = (UserMoneyPresenter) presenter;
        usePresenter.loadMemberInfo(token);
    }


    /**
     * The binding class wires each of these six ids to this method through debounced listeners.
     */
    @OnClick({R.id.btn_refound, R.id.btn_recharge, R.id.tabview_coupon, R.id.linearlayoutRedPackets, R.id.money_view, R.id.linearCouponTicket
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge: {//充值
                requestType = 1;
                UserMoneyPresenter usePresenter = (UserMoneyPresenter) presenter;
                usePresenter.queryRefund(GlobalContext.getInstance().getToken());
                break;
            }
            case R.id.btn_refound: {
                //申请退款
                MemberInfoBean memberInfoBean = GlobalContext.getInstance().getMember();
                // The member is null until showMemberResult has cached it, so clicks before the
                // first load are ignored.
                if (memberInfoBean == null) {
                    return;
                }
                // A zero or negative balance stops the flow before any network query.
                if (memberInfoBean.getMoney() <= 0) {
                    toastS("您的可退款余额不足，暂不能申请退款");
                    return;
                }
                //调用接口查询是否可以申请
                requestType = 2;
                UserMoneyPresenter usePresenter = (UserMoneyPresenter) presenter;
                usePresenter.queryRefund(GlobalContext.getInstance().getToken());
                break;
            }
            case R.id.tabview_coupon:
                // Every screen started for a result uses code 101, and onActivityResult reloads on
                // RESULT_OK whatever the code.
                startActivityForResult(BuyCouponActivity.newIntent(), 101);
                break;
            case R.id.money_view: //跳转到消费记录
                startActivityForResult(ConsumerRecordListActivity.getStartIntent(0), 101);
                break;

            case R.id.linearlayoutRedPackets: //跳转到红包列表
                // Started without a result, so coming back from red packets does not reload the
                // wallet.
                startActivity(RedPacketsActivity.newIntent());
                break;
            case R.id.linearCouponTicket:
                startActivity(CouponActicity.newIntent());
                break;
        }
    }

    /**
     * 申请退款
     */
    private void showRefundConfirm() {
        // The dialog is built once and then reused, and its listeners refer to the dialog field.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.DialogStyleBottom);
            View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
            TextView txtDesc = view.findViewById(R.id.dialog_content);
            txtDesc.setText("提交退款申请以后，在退款期间内\n将无法再租用车辆了,\n您确定要提交退款申请吗？");
            // The view with id btn_agree, held in btnCancel, is the submit button; btnConfirm only
            // dismisses.
            Button btnCancel = view.findViewById(R.id.btn_agree);
            Button btnConfirm = view.findViewById(R.id.btn_disagree);
            btnCancel.setText("确认提交");
            btnConfirm.setText("暂不提交");
            btnCancel.setOnClickListener(v -> {
                UserMoneyPresenter usePresenter = (UserMoneyPresenter) presenter;
                usePresenter.applyRefund(GlobalContext.getInstance().getToken());
                dialog.dismiss();
            });
            btnConfirm.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.show();
        }
        // On first build show() has already run, so this only re-shows the kept dialog on later
        // calls.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_money;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            loadUserInfo(GlobalContext.getInstance().getToken());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when an existing instance is brought back to the front with a new intent.
        loadUserInfo(GlobalContext.getInstance().getToken());
    }
}
