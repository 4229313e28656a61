/*
 * Runs the order payment screen. It takes an order id and type from its launch intent, asks
 * PayPresenter for the payment details, and shares the returned OrderPayBean with the detail view,
 * the pay-type view and the bottom panel. Any later change, whether a new pay type or a coupon or
 * red packets picked in PromotionPickActivity, updates that bean and redraws all three views. The
 * confirm button builds the pay request from the bean and the chosen channel. The presenter then
 * calls back into one of three handlers, which pass the returned string to WechatPay, to an Alipay
 * PayTask, or to a web page.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.OrderPayBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.pay.WechatPay;
import com.fendatix.dk.presenter.order2.PayPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.view.BusinessOrderPayBottomPanel;
import com.fendatix.dk.ui.view.BusinessOrderPayDetailView;
import com.fendatix.dk.ui.view.BusinessOrderPayTypeView;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.OrderPayView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单支付详情
 */

public class BusinessOrderPayActivity extends DkBaseActivity<PayPresenter> implements BusinessOrderPayDetailView.OnPayTypeSelectListener, OrderPayView {

    @BindView(R.id.view_title)
    CustomTitleView titleView;


    @BindView(R.id.order_detail)
    BusinessOrderPayDetailView orderDetailView;

    @BindView(R.id.pay_type)
    BusinessOrderPayTypeView payTypeView;

    @BindView(R.id.bottom_panel)
    BusinessOrderPayBottomPanel bottomPanel;


    /**
     * Request code for the promotion picker; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int REQUEST_PROMOTION_PICK = 1;

    public static final String FINISH_ACTION_NAME = "FINISH_BUSINESS_ORDER_PAY_ACTIVITY";

    private String orderId;

    /**
     * Taken from the "orderType" extra, default 0; the value 1 changes the balance check and
     * forces useMoney in submitPayment.
     */
    private int orderType;

    /**
     * Stays null until showPayInfo receives data, so coupon results and payment submits are
     * ignored until then.
     */
    private OrderPayBean orderPay;


    /**
     * Listeners are attached before the load starts, so the views can report changes as soon as
     * showPayInfo fills them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {


        super.init(savedInstanceState);
        titleView.setTitle("订单支付");

        titleView.setLeftButton("", R.mipmap.chevron_back_red, view -> onBackPressed());
        orderDetailView.setOnPayTypeSelectChangeListener(this);
        bottomPanel.setOnConfirmClickListener(this::submitPayment);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderType = intent.getIntExtra("orderType", 0);
        getPresenter().loadPayInfo(orderId);

    }

    @Override
    public void onPayTypeChanged() {
        refreshViews();
    }

    /**
     * Redraws all three views together because they all read the same OrderPayBean.
     */
    private void refreshViews() {
        orderDetailView.updatePriceDetail();
        payTypeView.refresh();
        bottomPanel.refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_order_pay;
    }


    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    /**
     * Builds the intent from the application context, so callers can start this screen without
     * holding an activity.
     */
    public static Intent newIntent(String orderId, int type) {
        Intent intent = new Intent(GlobalContext.getInstance(), BusinessOrderPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", type);
        return intent;
    }


    @OnClick(R.id.llPromotion)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPromotion:
                startActivityForResult(PromotionPickActivity.createIntent(orderId), REQUEST_PROMOTION_PICK);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as the user backing out of the picker, leave the
        // current discount untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PROMOTION_PICK) {
                applyCouponResult(data);
            }
        }
    }

    private void applyCouponResult(Intent data) {
        if (data == null || orderPay == null) {
            return;
        }

        CouponBean coupon = data.getParcelableExtra("coupon");
        ArrayList redPackets = data.getParcelableArrayListExtra("redpackets");
        // A non-null coupon replaces any red packets, and a non-empty red packet list replaces the
        // coupon. With both null only the coupon is cleared and red packets stay. An empty list
        // with no coupon clears only the red packets.
        if (coupon != null) {
            orderPay.localCoupon = coupon;
            orderPay.redPackets = null;
        } else if (redPackets != null && redPackets.size() > 0) {
            orderPay.localCoupon = null;
            orderPay.redPackets = redPackets;
        } else if (coupon == null && redPackets == null) {
            orderPay.localCoupon = null;
        } else if (redPackets != null && redPackets.size() == 0) {
            orderPay.redPackets = null;
        }
        // fit() runs again after the discount changes, before the views redraw from the bean.
        orderPay.fit();
        refreshViews();
    }

    /**
     * A null result is ignored, so any bean already shown stays in place.
     */
    @Override
    public void showPayInfo(OrderPayBean orderPay) {
        if (orderPay == null) {
            return;
        }
        this.orderPay = orderPay;
        // The order type is set before fillDefault, so the defaults are filled in with the type
        // already known.
        this.orderPay.setType(orderType);
        this.orderPay.fillDefault();
        orderDetailView.setData(this.orderPay);
        payTypeView.setData(this.orderPay);
        bottomPanel.setData(this.orderPay);
        refreshViews();
    }

    /**
     * Each click re-reads the selected channel and the bean, so the request reflects the latest
     * coupon and pay-type choices.
     */
    private void submitPayment(View v) {
        if (orderPay == null) {
            return;
        }
        // Gives -1 when no channel is selected.
        int channel = payTypeView.indexOfChannel(payTypeView.getPayChannel());
        // With no channel chosen, a positive fit() blocks the submit. For orderType 1 it shows
        // "余额不足" when getMoney() is below getTotalFee(), and otherwise it asks the user to pick a
        // method.
        if (orderPay.fit() > 0 && channel == -1) {
            if (orderType == 1 && orderPay.getMoney() < orderPay.getTotalFee()) {
                Toast.makeText(this, "余额不足", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "请选择一种支付方式", Toast.LENGTH_LONG).show();
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("app", "android2.9.2");
        if (orderPay.redPackets != null && orderPay.redPackets.size() > 0) {
            params.put("coinIds", orderPay.getCoinIds());
        }
        if (orderPay.localCoupon != null) {
            params.put("discountId", orderPay.localCoupon.getCouponId());
        }
        params.put("orderId", orderId);
        // A negative index is sent as payType 0; this is reached only when fit() returned 0 or
        // less.
        params.put("payType", channel < 0 ? 0 : channel);
        params.put("useCashCoupon", orderPay.localCouponEnabled ? 1 : 0);
        // Type 1 orders always send useMoney 1, whatever localMoneyEnabled holds.
        if (orderType == 1) {
            params.put("useMoney", 1);
        } else {
            params.put("useMoney", orderPay.localMoneyEnabled ? 1 : 0);
        }
        // The presenter gets the raw channel index, which can still be -1, not the clamped payType
        // value.
        presenter.pay(params, payTypeView.indexOfChannel(payTypeView.getPayChannel()), orderId);
    }


    /**
     * Passes msg to WechatPay. Success opens PaySuccessActivity and closes this screen; failure
     * and cancel only show a toast, so the user can try again.
     */
    @Override
    public void showPayError(String msg) {
        WechatPay.init();
        WechatPay.getInstance().pay(msg, new WechatPay.PayCallback() {
            @Override
            public void onSuccess() {
                startActivity(PaySuccessActivity.createIntent(orderId));
                finish();
            }

            @Override
            public void onFailure(String err) {
                Toast.makeText(getApplication(), err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showPayStatus(String msg) {
        // PayTask.pay blocks, so it runs on a new thread. The result comes back through
        // runOnUiThread because toasts and startActivity need the UI thread.
        new Thread() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BusinessOrderPayActivity.this);
                final String result = alipay.pay(msg, true);
                final PayResult payResult = new PayResult(result);
                runOnUiThread(() -> {
                    // "9000" shows success and asks the presenter to confirm the order status.
                    // "8000" opens PayFailureGuideActivity while the result is still being
                    // confirmed. Any other status only reports failure.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(BusinessOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // 支付成功后查询一下 支付状态
                        presenter.queryPayResult(orderId);
                    } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                        //支付结果确认中
                        startActivity(PayFailureGuideActivity.newIntent(orderId));
                        Toast.makeText(BusinessOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BusinessOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Opens RechargeWebActivity with the link and text, mode 2 and the order id.
     */
    @Override
    public void showPayResult(String link, String text) {
        startActivity(RechargeWebActivity.createIntent("招商银行支付", link, text, 2, orderId));
    }
}
