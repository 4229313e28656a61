/*
 * Shows a prepay confirmation screen for a carpool order: it displays prepayMoney, lists four
 * payment methods, and on tap asks CarpoolPayPresenter for a pay order for the selected method.
 * The presenter answers through onPayOrder, which dispatches on the selected row's type id to
 * account balance, an Alipay task on a worker thread, a bank recharge web page or WeChat pay.
 * Alipay results return to the main thread through handler, which on success submits the result
 * via the presenter; onCommonResult then closes the screen with RESULT_OK. The routed extras must
 * be injected in init before anything reads orderId or prepayMoney.
 */
package com.fendatix.dk.carpool.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.StyleText;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.bean.PayTypeBean;
import com.fendatix.dk.carpool.adapter.PayTypeAdapter;
import com.fendatix.dk.carpool.bean.PayOrderBean;
import com.fendatix.dk.carpool.presenter.CarpoolPayPresenter;
import com.fendatix.dk.carpool.view.PayOrderView;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.pay.WechatPay;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/carpool/confirm_prepay")
public class ConfirmPrePayActivity extends DkBaseActivity implements PayOrderView {
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;

    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.tvSecondaryMoney)
    TextView tvSecondaryMoney;

    @BindView(R.id.payListView)
    ListView payListView;
    @BindView(R.id.tvPaySure)
    TextView tvPaySure;

    /**
     * Filled from the "orderId" extra during init and sent with every pay order request.
     */
    @Autowired
    long orderId;
    @Autowired
    double prepayMoney;

    /**
     * An EventBus string; when it is posted, finishiThisActivity closes this screen.
     */
    public static final String EVENT_FINISH_CONFIRM_PAY = "FINISH_CONFIRM_PAY";

    private PayTypeAdapter payAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // msg.obj is the raw string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ((CarpoolPayPresenter) presenter).submitCommand(GlobalContext.getInstance().getToken(), result);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastS("支付结果确认中");
                        }
                    }
                    // Any status other than the two checked gives no feedback and leaves the
                    // screen open.
                    break;
                }
                case MSG_CHECK_RESULT:
                    toastS("检查结果为：" + msg.obj);
                    break;
            }
        }
    };
    /**
     * MSG_PAY_RESULT is what the Alipay thread in onPayOrder sends.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    @Override
    protected BasePresenter createPresenter() {
        // Routed through newPresenter so a subclass can supply its own presenter; it must still be
        // a CarpoolPayPresenter, because other methods cast presenter to that type.
        return newPresenter();
    }

    protected CarpoolPayPresenter newPresenter() {
        return new CarpoolPayPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(final String string) {
        // Null, empty and any other posted strings are ignored.
        if (!TextUtils.isEmpty(string)) {
            if (string.equals(EVENT_FINISH_CONFIRM_PAY)) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_confirm_prepay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection comes first so that prepayMoney and orderId hold the routed values before
        // showPriceText and initPayList read them.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        initTitleBar();
        showPriceText();
        initPayList();
    }

    private void showPriceText() {
        // %s on a double uses Double.toString, so 12.5 shows as "¥12.5" and 12 as "¥12.0".
        tvPayment.setText(String.format("¥%s", prepayMoney));
        tvSecondaryMoney.setText(String.format("%s元", prepayMoney));
        tvPaySure.setText(String.format("确认支付%s元", prepayMoney));
    }

    private void initPayList() {
        payAdapter = new PayTypeAdapter(this);
        MemberInfoBean memberInfoBean = GlobalContext.getInstance().getMember();
        // Balance (position 0) is preselected only when it strictly exceeds the amount; with
        // balance 20 and prepayMoney 20, position 1, the WeChat row, is chosen.
        if (memberInfoBean != null && memberInfoBean.getMoney() > prepayMoney)
            payAdapter.setSelected(0, prepayMoney);
        else
            payAdapter.setSelected(1, prepayMoney);
        loadPayTypes();
        payListView.setAdapter(payAdapter);
    }

    public void loadPayTypes() {
        // Rows sit at positions 0 to 3 as balance, WeChat, Alipay, bank, but their type ids are 0,
        // 3, 1, 2; onPayOrder and the click handler use the id, not the position.
        List<PayTypeBean> types = new ArrayList<>();
        PayTypeBean account = new PayTypeBean();
        if (GlobalContext.getInstance().getMember() != null) {
            // With a known member, the label adds the available balance in the hint colour;
            // otherwise it is the bare label.
            account.setPayNaem(new StyleText().append("账户余额").append("(可用余额" + GlobalContext.getInstance().getMember().getMoney() + "元)", new
                    ForegroundColorSpan(getResources().getColor(R.color.carpool_prepay_hint))));
        } else {
            account.setPayNaem("账户余额");
        }
        account.setPayType(0);
        account.setDrawable(getResources().getDrawable(R.mipmap.icon_extra_coupon_logo));
        types.add(account);

        PayTypeBean wxPay = new PayTypeBean();
        wxPay.setPayNaem("微信");
        wxPay.setPayType(3);
        wxPay.setDrawable(getResources().getDrawable(R.mipmap.ic_wxpay_x));
        types.add(wxPay);

        PayTypeBean aliPay = new PayTypeBean();
        aliPay.setPayNaem("支付宝");
        aliPay.setPayType(1);
        aliPay.setDrawable(getResources().getDrawable(R.mipmap.icon_alipay_logo));
        types.add(aliPay);

        PayTypeBean cmbPay = new PayTypeBean();
        cmbPay.setPayNaem("招商银行");
        cmbPay.setPayType(2);
        cmbPay.setDrawable(getResources().getDrawable(R.mipmap.icon_cbc_bank));
        types.add(cmbPay);
        payAdapter.setPayTypes(types);
    }

    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> finish());
        ctTitleView.setLeftButtonMargins(DensityUtils.dp2px(this, 5.0F), 0, 0, 0);
        ctTitleView.setTitle("确认预付");
        ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));
    }

    private void payWithUrl(String payUrl) {
        // init is called before getInstance. A result of -1 equals RESULT_OK; failure and cancel
        // only show a toast and keep the screen open.
        WechatPay.init();
        WechatPay.getInstance().pay(payUrl, new WechatPay.PayCallback() {
            @Override
            public void onSuccess() {
                setResult(-1);
                ConfirmPrePayActivity.this.finish();
            }

            @Override
            public void onFailure(String errMessage) {
                Toast.makeText(getApplication(), errMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPayOrder(PayOrderBean payOrderBean) {
        // The selection is read again when the response arrives, and a null row stops with a toast
        // instead of dispatching.
        int pos = payAdapter.getSelectedPosition();
        if (payAdapter.getPayType(pos) == null) {
            ToastUtils.showToast(this, "数据为空", Toast.LENGTH_SHORT);
            return;
        }
        int mPayType = payAdapter.getPayType(pos).getPayType();
        final String urlData = payOrderBean.getUrlData();
        switch (mPayType) {
            case 0: {  //账户余额
                // The screen closes only if the server reports the balance payment as done;
                // otherwise nothing is shown.
                if (payOrderBean.isPayOfflineSuc()) {
                    toastS("支付成功");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
            case 1: {
                //支付宝支付，在子线程中调用，结果交给handler处理
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until Alipay finishes, which is why it runs off the
                        // main thread; true asks the SDK to show its loading indicator.
                        PayTask alipay = new PayTask(ConfirmPrePayActivity.this);
                        String result = alipay.pay(urlData, true);
                        Message msg = new Message();
                        msg.what = MSG_PAY_RESULT;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            }
            case 2: {
                // 银行充值
                startActivity(RechargeWebActivity.createIntent("招商银行充值", urlData, payOrderBean.getCallbackUrl(),
                        3, orderId));
                break;
            }
            case 3: {
                //微信
                payWithUrl(payOrderBean.getUrlData());
            }
            break;
        }
    }

    @Override
    public void onCommonResult(CommonResultBean commonResultBean) {
        // Only a successful result closes the screen; a failed one gives no feedback.
        if (commonResultBean.getSuccess()) {
            toastS("购买成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tvPaySure)
    public void OnClick() {
        // Sends the selected row's type id; the presenter replies through onPayOrder.
        int pos = payAdapter.getSelectedPosition();
        ((CarpoolPayPresenter) presenter).loadPayOrder("android2.9.2", orderId, payAdapter.getPayType(pos).getPayType());
    }
}
