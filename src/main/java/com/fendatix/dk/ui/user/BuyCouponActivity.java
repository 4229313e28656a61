/*
 * Screen for buying cash coupons. BuyCouponPresenter loads the member's balance, the coupon tiers
 * and any pending refund, and calls back into showMemberInfo, showCouponConfigs and
 * showRefundResult. The user either picks a tier in the grid or types an amount. Both paths keep
 * exactly one payment checkbox checked through selectPayMethod and set payType to match, switching
 * to Alipay when the amount exceeds the cached balance. Submit sends the amount, the tier item id
 * and payType to presenter.purchase. showUpdateResult then branches on payType: Alipay on a worker
 * thread, a web recharge page, WeChat Pay, or immediate success for balance payment.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponConfigBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.pay.WechatPay;
import com.fendatix.dk.presenter2.BuyCouponPresenter;
import com.fendatix.dk.util.AppVersion;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.CouponConfigAdapter;
import com.fendatix.dk.ui.widget.GridViewForScrollView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.fendatix.dk.view.member.RefundView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购买现金券
 */
public class BuyCouponActivity extends DkBaseActivity<BuyCouponPresenter> implements View.OnClickListener, RefundView {

    /**
     * EventBus string that makes this screen reload member info, so the balance shown and used for
     * choosing the pay method is refreshed.
     */
    public static final String FINISH_COUNT_ACTIVITY_EVENT = "FINISH_COUNT_ACTIVITY";
    @BindView(R.id.view_title)
    CustomTransparentTitleView mTitle;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.gridView)
    GridViewForScrollView gridView;
    @BindView(R.id.tvSendCoupon)
    TextView tvSendCoupon;
    @BindView(R.id.etRechargeDeposition)
    EditText etRechargeDeposition;
    @BindView(R.id.cbWXPay)
    CheckBox cbWXPay;            // 微信支付
    @BindView(R.id.cbAliPay)
    CheckBox cbAliPay;           // 支付宝支付
    @BindView(R.id.cbExtraPay)
    CheckBox cbExtraPay;         // 余额支付
    @BindView(R.id.cbUnionPay)
    CheckBox cbUnionPay;        // 银联支付
    @BindView(R.id.linearWXPay)
    LinearLayout linearWXPay;
    @BindView(R.id.linearAliPay)
    LinearLayout linearAliPay;
    @BindView(R.id.linearExtraPay)
    LinearLayout linearExtraPay;
    @BindView(R.id.linearUnionPay)
    LinearLayout linearUnionPay;


    private CouponConfigAdapter couponAdapter;

    /**
     * Tiers as last delivered by showCouponConfigs, null until then. The reward hint and
     * findCouponItemId treat them as sorted by ascending money, with the last entry as the top
     * threshold.
     */
    private List<CouponConfigBean> couponConfigs;
    /**
     * Latest refund query result. A positive refundId blocks submitting a purchase.
     */
    private RefoundBean refundBean;
    /**
     * Every call to selectPayMethod in this class is followed by setting this to the matching
     * code, so the checked box and the purchase type stay in step.
     */
    private int payType = 1;                     // 1：余额支付；2：支付宝支付；3：银联支付；4:微信支付

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Runs on the main thread for any posted String. Only FINISH_COUNT_ACTIVITY_EVENT triggers a
     * member info reload; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String thisMessage) {
        if (!TextUtils.isEmpty(thisMessage) && thisMessage.equals(FINISH_COUNT_ACTIVITY_EVENT)) {
            presenter.loadMemberInfo(GlobalContext.getInstance().getUid());

        }
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), BuyCouponActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity1_user_coupon;
    }

    protected BuyCouponPresenter newPresenter() {
        return new BuyCouponPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Sets up the title, grid, listener and watcher before firing the refund, member and tier
        // loads, because their callbacks write into couponAdapter and the checkboxes.
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        mTitle.setLeftButtonWithIcon(null, R.mipmap.icon_arrow_left,
                v -> {
                    // Back arrow returns RESULT_OK, the same as onBackPressed.
                    setResult(RESULT_OK);
                    finish();
                });
        mTitle.setTitle(R.string.money_coupon);
        couponAdapter = new CouponConfigAdapter(this);
        gridView.setAdapter(couponAdapter);

        couponAdapter.setOnItemSelectedListener(new CouponConfigAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected() {
                // Compares the tier price with the balance cached in GlobalContext. For example, a
                // 200 tier with a balance of 150 selects Alipay (payType 2), while a 100 tier
                // selects balance payment.
                if (couponAdapter.getSelectedCoupon().getMoney() > GlobalContext.getInstance().getMemberInfo().getMoney()) {
                    selectPayMethod(cbAliPay);
                    payType = 2;
                } else {
                    selectPayMethod(cbExtraPay);
                    payType = 1;
                }
                // Clearing the field fires the watcher. With empty text and a tier selected, it
                // leaves the pay method alone and hides the reward hint, so submit then uses the
                // tier's price.
                etRechargeDeposition.setText("");
            }
        });
        addDepositWatcher();
        showPayOptions();
        String uid = GlobalContext.getInstance().getUid();
        queryRefund(uid);
        presenter.loadMemberInfo(uid);
        presenter.loadCouponConfigs(uid);
    }

    private void showPayOptions() {
        // All four payment rows are always shown.
        linearWXPay.setVisibility(View.VISIBLE);
        linearAliPay.setVisibility(View.VISIBLE);
        linearExtraPay.setVisibility(View.VISIBLE);
        linearUnionPay.setVisibility(View.VISIBLE);
    }

    private void addDepositWatcher() {
        etRechargeDeposition.addTextChangedListener(new TextWatcher() {
            boolean inputEmpty;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses a 14sp text size while the field is empty and 24sp once digits are present.
                if (s.length() == 0) {
                    inputEmpty = true;
                    etRechargeDeposition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    inputEmpty = false;
                    etRechargeDeposition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the typed amount at 10000. The setText re-enters this watcher with "10000",
                // which passes the cap; typing 12000 becomes 10000.
                if (!TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && Integer.parseInt(etRechargeDeposition.getText().toString().trim()) > 10000) {
                    etRechargeDeposition.setText("10000");
                }
                if (etRechargeDeposition.getText().toString().trim().equals("")) {
                    // An empty field falls back to balance payment only when no tier is selected;
                    // otherwise the tier's choice stays.
                    if (couponAdapter.getSelectedCoupon() == null) {
                        selectPayMethod(cbExtraPay);
                        payType = 1;
                    }
                } else if (!TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && Double.parseDouble(etRechargeDeposition.getText().toString().trim()) > GlobalContext.getInstance().getMemberInfo().getMoney()) {
                    // A typed amount above the cached balance forces Alipay. For example, 300
                    // against a balance of 120.5 gives payType 2; otherwise balance payment.
                    selectPayMethod(cbAliPay);
                    payType = 2;
                } else {
                    selectPayMethod(cbExtraPay);
                    payType = 1;
                }

                if (!TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && couponConfigs != null && couponConfigs.size() > 0) {
                    // Typing deselects the grid tier, so submit takes the typed amount and looks
                    // up its item id instead.
                    couponAdapter.setSelectedPosition(-1);
                    double coupon = Double.parseDouble(etRechargeDeposition.getText().toString().trim());
                    // Reward hint: an amount at or above the highest tier's money shows that
                    // tier's reward if it is nonzero. Otherwise the loop looks for the bracket
                    // from money[i] up to money[i+1]. With tiers 100/200/500 and rewards 5/15/50,
                    // typing 250 matches i=1 and shows 15, while typing 50 matches nothing and the
                    // hint is hidden.
                    if (coupon >= couponConfigs.get(couponConfigs.size() - 1).getMoney() && couponConfigs.get(couponConfigs.size() - 1).getReward() != 0) {
                        tvSendCoupon.setVisibility(View.VISIBLE);
                        tvSendCoupon.setText(String.format("送%s元优惠券", couponConfigs.get(couponConfigs.size() - 1).getReward()));
                    } else {
                        for (int i = 0; i < couponConfigs.size() - 1; i++) {
                            if (coupon >= couponConfigs.get(i).getMoney() && coupon < couponConfigs.get(i + 1).getMoney()
                                    && couponConfigs.get(i).getReward() != 0 && couponConfigs.get(i) != null) {
                                tvSendCoupon.setVisibility(View.VISIBLE);
                                tvSendCoupon.setText(String.format("送%s元优惠券", couponConfigs.get(i).getReward()));
                                // Leaves afterTextChanged at once so the hint stays visible; each
                                // non-matching bracket before it hides the hint.
                                return;
                            }
                            tvSendCoupon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvSendCoupon.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void showRefundResult(CommonResultBean<RefoundBean> payload) {
        // Keeps the "data" entry of the payload, replacing any earlier refund result.
        refundBean = payload.getData().get("data");
    }

    @Override
    public void showCouponConfigs(List<CouponConfigBean> coupons) {
        couponConfigs = coupons;
        couponAdapter.setCoupons(coupons);
        // Preselects the first tier, or nothing (-1) when the list is null or empty.
        couponAdapter.setSelectedPosition(coupons == null || coupons.size() < 1 ? -1 : 0);
        // Switches to Alipay only when the preselected tier exceeds the cached balance; otherwise
        // the current pay method is left as it is.
        if (couponAdapter.getSelectedCoupon() != null && couponAdapter.getSelectedCoupon().getMoney() > GlobalContext.getInstance().getMemberInfo().getMoney()) {
            selectPayMethod(cbAliPay);
            payType = 2;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMemberInfo(MemberInfoBean memberInfo) {
        // Caches the member in GlobalContext; every amount-versus-balance check in this screen
        // reads this cached value.
        GlobalContext.getInstance().setMemberInfo(memberInfo);
        text_money.setVisibility(View.VISIBLE);
        // text_money shows the member's coupon amount, not the cash balance.
        text_money.setText(String.format(getResources().getString(R.string.order_money_only_double), memberInfo.getCoupon()));
        // Builds the balance-payment label with the balance in parentheses.
        SpannableStringBuilder temp = new SpannableStringBuilder(String.format("账户余额（余额%s元）", String.format(getResources().getString(R.string.order_money_only_double), memberInfo.getMoney())));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#C7C7C7"));
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(12, true);
        // Index 4 skips the four-character prefix, so only the parenthesised balance is drawn grey
        // and at 12dp (true means density-independent).
        temp.setSpan(redSpan, 4, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        temp.setSpan(bigSpan, 4, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cbExtraPay.setText(temp);
    }


    private void queryRefund(String uid) {
        // Called from init, onNewIntent, onActivityResult and onPurchaseSuccess, so the refund
        // gate on submit stays current.
        presenter.queryRefund(uid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running instance is reused, refund status is queried again.
        queryRefund(GlobalContext.getInstance().getUid());
    }

    @OnClick({R.id.btn_detail, R.id.cbWXPay, R.id.cbAliPay, R.id.cbUnionPay, R.id.cbExtraPay, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                // Request code 101. onActivityResult does not check the code, so any RESULT_OK
                // return re-queries the refund.
                startActivityForResult(ConsumerRecordListActivity.getStartIntent(1), 101);
                break;
            case R.id.cbWXPay:
                selectPayMethod(cbWXPay);
                payType = 4;
                break;
            case R.id.cbAliPay:
                selectPayMethod(cbAliPay);
                payType = 2;
                break;
            case R.id.cbUnionPay:
                selectPayMethod(cbUnionPay);
                payType = 3;
                break;
            case R.id.btn_submit:
                // Submit checks in order: a refund in progress, nothing chosen, an amount over
                // 10000. Only then does it purchase.
                if (refundBean != null && refundBean.getRefundId() > 0) {
                    toastS("正在退款中，不能进行购买现金券");
                    return;
                }

                if (TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && couponAdapter.getSelectedCoupon() == null) {
                    toastS("请选择或输入充值金额");
                    return;
                }

                if (!TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && Long.parseLong(etRechargeDeposition.getText().toString().trim()) > 10000) {
                    toastS("最大充值金额10000元");
                    return;
                }
                String uid = GlobalContext.getInstance().getUid();
                // Platform sent to the server is "android" followed by the app's version text.
                String platform = "android" + AppVersion.getVersionText(this);
                // The typed amount wins over the tier. Empty text here means a tier is selected,
                // since the earlier check returned otherwise.
                double totalFee = etRechargeDeposition.getText().toString().trim().equals("") ? couponAdapter.getSelectedCoupon().getMoney() : Double.parseDouble(etRechargeDeposition.getText().toString().trim());
                // Typing sets the tier selection to -1, so a selected tier means no typed amount.
                // A typed 250 with tiers 100/200/500 maps to the 200 tier's item id.
                int itemId = couponAdapter.getSelectedCoupon() == null ? findCouponItemId(etRechargeDeposition.getText().toString().trim()) : (int) couponAdapter.getSelectedCoupon().getItemId();
                presenter.purchase(uid, platform, totalFee, itemId, payType);
                break;
            case R.id.cbExtraPay:
                // Refuses balance payment when the tier price or the typed amount exceeds the
                // cached balance. The click is undone and payType keeps its earlier value.
                if (couponAdapter.getSelectedCoupon() != null && couponAdapter.getSelectedCoupon().getMoney() > GlobalContext.getInstance().getMemberInfo().getMoney()) {
                    toastS("余额不足");
                    cbExtraPay.setChecked(false);
                    cbExtraPay.setPressed(false);
                } else if (!TextUtils.isEmpty(etRechargeDeposition.getText().toString().trim()) && Double.parseDouble(etRechargeDeposition.getText().toString().trim()) > GlobalContext.getInstance().getMemberInfo().getMoney()) {
                    toastS("余额不足");
                    cbExtraPay.setChecked(false);
                    cbExtraPay.setPressed(false);
                } else {
                    cbExtraPay.setChecked(true);
                    cbExtraPay.setPressed(true);
                    selectPayMethod(cbExtraPay);
                    payType = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用支付流程
     */
    private void payWithWeChat(String urlData) {
        // Only onSuccess leads to onPurchaseSuccess; failure and cancel just toast.
        WechatPay.init();
        WechatPay.getInstance().pay(urlData, new WechatPay.PayCallback() {
            @Override
            public void onSuccess() {
                onPurchaseSuccess();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    /**
     * Created on the main thread, so handleMessage runs there even though the Alipay result is
     * sent from a worker thread.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 asks the presenter to confirm the payment with the raw result
                    // string; 8000 only toasts that the result is being confirmed; any other
                    // status is silent.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        presenter.confirmPayment(GlobalContext.getInstance().getUid(), resultInfo);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        toastS("支付结果确认中");
                    }
                    break;
                case MSG_CHECK_RESULT:
                    toastS("检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-queries the refund for any request code when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            queryRefund(GlobalContext.getInstance().getUid());
        }
    }

    public void selectPayMethod(CheckBox checkBox) {
        // Clears all four boxes before checking one, making them behave as a single-choice group.
        cbAliPay.setChecked(false);
        cbExtraPay.setChecked(false);
        cbUnionPay.setChecked(false);
        cbWXPay.setChecked(false);
        checkBox.setChecked(true);
    }

    @Override
    public void showUpdateResult(CommonResultBean payload) {
        // Reads payType when the purchase reply arrives and uses urlData from the payload for the
        // external payment paths.
        if (payType == 2) {
            final String url = payload.getData().get("urlData").toString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until Alipay returns, so it runs on a new thread and
                    // hands its result to resultHandler.
                    PayTask alipay = new PayTask(BuyCouponActivity.this);
                    String result = alipay.pay(url, true);
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };
            new Thread(payRunnable).start();
        } else if (payType == 3) {
            // The web recharge page gets both urlData and callbackUrl from the same payload.
            startActivity(RechargeWebActivity.createIntent("招商银行充值", payload.getData().get("urlData").toString(), payload.getData().get("callbackUrl").toString(), 1));
        } else if (payType == 4) {
            payWithWeChat(payload.getData().get("urlData").toString());
        } else {
            // Balance payment needs no external step, so the reply itself counts as success.
            onPurchaseSuccess();
        }
    }

    @Override
    public void showDeleteResult(CommonResultBean payload) {
        if (payload.getSuccess()) onPurchaseSuccess();
    }

    /**
     * Reloading member info re-renders the balance label through showMemberInfo; the refund query
     * refreshes the submit gate.
     */
    public void onPurchaseSuccess() {
        toastS("购买成功");
        presenter.loadMemberInfo(GlobalContext.getInstance().getUid());
        presenter.queryRefund(GlobalContext.getInstance().getUid());
    }

    /**
     * Uses the same brackets as the reward hint but ignores rewards. It returns 0 when there are
     * no tiers or the amount is below the lowest tier: with tiers 100/200/500, "50" gives 0 and
     * "600" gives the last item id.
     */
    public int findCouponItemId(String money) {

        if (couponConfigs != null && couponConfigs.size() > 0) {
            double coupon = Double.parseDouble(money);

            if (coupon >= couponConfigs.get(couponConfigs.size() - 1).getMoney()) {
                return (int) couponConfigs.get(couponConfigs.size() - 1).getItemId();

            } else {
                for (int i = 0; i < couponConfigs.size() - 1; i++) {
                    if (coupon >= couponConfigs.get(i).getMoney() && coupon < couponConfigs.get(i + 1).getMoney()) {
                        return (int) couponConfigs.get(i).getItemId();
                    }
                }
            }
        }
        return 0;
    }
}
