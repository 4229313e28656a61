/*
 * Shows the amount passed in the intent and lets the user pick Alipay, the cmb option or WeChat
 * Pay, with Alipay preselected. Submit calls the RechargePresenter method that matches payType.
 * Results come back through the MemberUpdateView callbacks. showMessage runs the Alipay order on a
 * background thread and returns the result through the handler; showErrorMessage pays with WeChat;
 * showUpdateResult opens the cmb web page; and showDeleteResult reports confirmation. A success
 * opens UserMoneyActivity, closes RechargeActivity through EventBus, and then closes this screen.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.pay.WechatPay;
import com.fendatix.dk.presenter2.RechargePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.AppVersion;
import com.fendatix.dk.view.member.MemberUpdateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeCheckoutActivity extends DkBaseActivity implements View.OnClickListener, MemberUpdateView {

    public static final String FINISH_ACTION = "FINISH_RECHARGECHECKOUT_ACTIVITY";

    /**
     * Read from the "amount" extra in init, 0 if it is absent, and sent as String.valueOf(amount);
     * for example 12.5f is sent as "12.5".
     */
    private float amount;

    /**
     * Kept in step with the selected icon by each onClick branch and read only when submit is
     * pressed.
     */
    private int payType = 2;

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.layout_cmb)
    LinearLayout mCmbLinearLayout;
    @BindView(R.id.txt_item_total_fee)
    TextView txtItemTotalFee;
    @BindView(R.id.layout_alipay_icon)
    ImageView alipayIcon;
    @BindView(R.id.layout_cmb_icon)
    ImageView cmbIcon;
    @BindView(R.id.layout_weixinpay_icon)
    ImageView wxPayIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_recharge_checkout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent newIntent(float amount) {
        Intent intent = new Intent(GlobalContext.getInstance(), RechargeCheckoutActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String action) {
        if (!TextUtils.isEmpty(action) && action.equals(FINISH_ACTION)) {
            finish();
        }
    }

    protected RechargePresenter newPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //设置标题头
        mTitle.showLeftButton();
        // The back button returns RESULT_OK to the caller every time before closing.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        mTitle.hideRightButton();
        mTitle.removeRightImageButton();

        mTitle.setTitle(R.string.money_buy_coupon_checkout);

        //金额
        amount = getIntent().getFloatExtra("amount", 0);
        // The float is formatted through the order_checkout_fee resource string.
        txtItemTotalFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), amount));

        // The initial state matches the field default: the Alipay icon is selected and payType is
        // 2.
        selectPayIcon(alipayIcon);
        payType = 2;
    }

    /**
     * Created with the default Handler constructor while the activity is being built, so it runs
     * on the main thread. The payment thread posts its result here, which is how that result
     * reaches the presenter and the toasts. Status 9000 calls loadRechargeResult, 8000 only shows
     * a toast, and other statuses are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
                        ((RechargePresenter)presenter).loadRechargeResult(GlobalContext.getInstance().getToken(), resultInfo);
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

    /**
     * The string received is used as the Alipay order. PayTask.pay blocks until the payment ends,
     * so it runs on a new thread, and its result goes through the handler back to the main thread.
     */
    @Override
    public void showMessage(final String loadRechargeUrl) {
        //调用支付宝 请求支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeCheckoutActivity.this);
                String result = alipay.pay(loadRechargeUrl, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 开启一个新线程去调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showErrorMessage(final String url) {
        // WechatPay is initialised again before every payment. Success goes to onRechargeSuccess,
        // while failure and cancel only show a toast and keep the screen open.
        WechatPay.init();
        WechatPay.getInstance().pay(url, new WechatPay.PayCallback() {
            @Override
            public void onSuccess() {
                onRechargeSuccess();
            }

            @Override
            public void onFailure(String info) {
                Toast.makeText(getApplication(), info, Toast.LENGTH_SHORT).show();
             }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void showUpdateResult(CommonResultBean result) {//招商银行充值调用这个接口
        // The cmb path needs a successful result whose data holds both urlData and callbackUrl; if
        // any of these is missing, nothing happens.
        if (!result.getSuccess() || result.getData() == null
                || result.getData().get("urlData") == null || result.getData().get("callbackUrl") == null) {
            return;
        }
        startActivity(RechargeWebActivity.createIntent(
                "招商银行充值",
                result.getData().get("urlData").toString(),//返回给webview的url
                result.getData().get("callbackUrl").toString(),//webview的回调url
                0));
    }

    @Override
    public void showDeleteResult(CommonResultBean result) {//result标记是否成功
        // Only a successful result completes the recharge; a failure is ignored.
        if(result.getSuccess())
        {
            onRechargeSuccess();
        }
    }

    /**
     * Opens the money screen, posts FINISH_ACTION so that RechargeActivity also closes, and then
     * closes this screen, which leaves UserMoneyActivity on top.
     */
    private void onRechargeSuccess(){
        toastS("充值成功");
        startActivity(UserMoneyActivity.newIntent());
        EventBusHelper.post(RechargeActivity.FINISH_ACTION);
        finish();
    }

    /**
     * All three icons are cleared before the chosen one is set, so exactly one stays selected.
     */
    private void selectPayIcon(ImageView view) {
        cmbIcon.setSelected(false);
        alipayIcon.setSelected(false);
        wxPayIcon.setSelected(false);
        view.setSelected(true);
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.layout_alipay, R.id.layout_cmb, R.id.layout_weixinpay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixinpay:
                selectPayIcon(wxPayIcon);
                payType = 4;
                break;
            case R.id.layout_alipay:
                selectPayIcon(alipayIcon);
                payType = 2;
                break;
            case R.id.layout_cmb://招商银行支付
                selectPayIcon(cmbIcon);
                payType = 3;
                break;
            case R.id.btn_submit://完成 提交
                String token = GlobalContext.getInstance().getToken();
                // Only 2, 3 and 4 are ever assigned to payType, so each submit reaches exactly one
                // presenter call.
                switch (payType) {
                    // The Alipay request tags the client as "android" followed by AppVersion's
                    // version text.
                    case 2:
                        ((RechargePresenter) presenter).loadPayUrl(token, "android" + AppVersion.getVersionText(this), String.valueOf(amount));//支付宝充值
                        break;
                    case 3://招商银行支付
                        ((RechargePresenter) presenter).submitRecharge(token, String.valueOf(amount), "android");
                        break;
                    case 4://微信充值
                        ((RechargePresenter) presenter).loadRechargeUrl(amount);
                        break;
                }
                break;
        }
    }
}
