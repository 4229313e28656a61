/*
 * Asks for a recharge amount, validates it, and opens RechargeCheckoutActivity with it. Its
 * @Subscribe method closes the screen when the string FINISH_ACTION arrives, which
 * RechargeCheckoutActivity posts after a successful recharge. It also holds a handler that turns a
 * payment result string into a FeedbackPresenter.submitFeedback call on status 9000.
 * showBindResult closes the screen with RESULT_OK when the result is successful.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.RegexUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.presenter2.FeedbackPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.BindResultView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends DkBaseActivity implements View.OnClickListener, BindResultView {

    /**
     * Posted by RechargeCheckoutActivity.onRechargeSuccess; it must match exactly for
     * finishiThisActivity to close this screen.
     */
    public static final String FINISH_ACTION = "FINISH_RECHARGE_ACTIVITY";

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_amount)
    CustomEditText editAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_recharge;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent newIntent() {
        // Built with the application context, so callers need no context of their own.
        return new Intent(GlobalContext.getInstance(), RechargeActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String action) {
        // The isEmpty check also covers a null string; any other string on the bus is ignored.
        if (!TextUtils.isEmpty(action) && action.equals(FINISH_ACTION)) {
            finish();
        }
    }

    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //设置标题头
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> finish());

        mTitle.hideRightButton();
        mTitle.removeRightImageButton();

        mTitle.setTitle("充值");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_PAY_RESULT carries the raw payment result string in obj. Status 9000 sends the
            // summary and the token to the presenter, 8000 only shows a toast, and any other
            // status is dropped without feedback.
            switch (msg.what) {
                case MSG_PAY_RESULT: //支付宝返回的信息
                    PayResult payResult = new PayResult((String) msg.obj);
                    //返回的支付信息摘要
                    String resultInfo = payResult.getResult();
                    //支付的状态码
                    String resultStatus = payResult.getResultStatus();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //发送支付结果给服务器
                        ((FeedbackPresenter) presenter).submitFeedback(GlobalContext.getInstance().getToken(), resultInfo);
                    } else {
                        //"8000" 代表支付结果因为支付渠道原因或者系统原因还在等待支付 结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastS("支付结果确认中");
                        }
                    }
                    break;
                case MSG_CHECK_RESULT: //查询支付 的结果
                    toastS("检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showBindResult(CommonResultBean result) {
        // A failed result is ignored and the screen stays open.
        if (result.getSuccess()) {
            toastS("充值成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://完成 提交
                //用户输入的充值金额
                String amount = editAmount.getText().toString();
                // Empty text and text rejected by RegexUtils.isAmount are both refused, so
                // parseFloat is reached only with validated text.
                if (TextUtils.isEmpty(amount) || !RegexUtils.isAmount(amount)) {
                    toastS("请输入正确的金额");
                    return;
                }
                // Example: "12.5" becomes 12.5f, which the checkout screen reads back from the
                // "amount" extra.
                startActivity(RechargeCheckoutActivity.newIntent(Float.parseFloat(amount)));
                break;
        }
    }
}
