/*
 * Checks out a coupon purchase: it reads a CouponItemBean from the intent, loads the member's
 * balance through MemberPresenter and chooses a default pay method, then creates an order when
 * submit is pressed. The presenter answers through the MemberActionView callbacks. showMemberInfo
 * picks the pay type and showActionResult acts on it by running Alipay's PayTask on a worker
 * thread, opening the bank web page for type 3, or finishing at once. Pay results come back to the
 * main thread through messageHandler, and a successful status is handed back to the presenter for
 * checking. payType and balanceEnough are the state shared by the click handler, the callbacks and
 * the submit path.
 */
package com.fendatix.dk.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponItemBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.PayResult;
import com.fendatix.dk.presenter2.MemberPresenter;
import com.fendatix.dk.util.AppVersion;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.MemberActionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCouponCheckoutActivity extends DkBaseActivity implements View.OnClickListener, MemberActionView {

    /**
     * A String posted on the event bus with this exact value closes the checkout;
     * finishiThisActivity ignores any other string.
     */
    public static final String FINISH_CHECKOUT_ACTION = "FINISH_CHECKOUT_ACTIVITY";

    private Dialog loadingDialog;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Shows the member's balance, although the id it is bound to is R.id.subtitle.
     */
    @BindView(R.id.subtitle)
    TextView txtMoney;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.empty_img)
    ImageView emptyImageView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_cmb)
    LinearLayout mCmbLinearLayout;

    /**
     * Only the icons' selected state marks the chosen pay method; clicks land on the surrounding
     * layout_* rows, and selectPayIcon keeps exactly one icon selected.
     */
    @BindView(R.id.layout_acount_icon)
    ImageView acountIcon;
    @BindView(R.id.layout_alipay_icon)
    ImageView alipayIcon;
    @BindView(R.id.layout_wxpay_icon)
    ImageView wxpayIcon;
    @BindView(R.id.layout_cmb_icon)
    ImageView cmbIcon;

    @BindView(R.id.txt_item_name)
    TextView txtItemName;
    @BindView(R.id.txt_item_total_fee)
    TextView txtItemTotalFee;

    /**
     * Read from the intent in init; when it is null or its item id is 0 or less, the empty layout
     * replaces the content and no balance is loaded.
     */
    private CouponItemBean couponItem;
    /**
     * Set only by showMemberInfo. While false, tapping the account row is ignored, so payType
     * cannot become 1 by a click.
     */
    private boolean balanceEnough = false;
    // 1 账户余额, 2 支付宝, 3 招商银行, 4 微信
    private int payType = 1;

    /**
     * Runs on the main thread, so finish() is called where Android requires it. The empty check
     * guards against an empty or null string being posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String message){
        if (!TextUtils.isEmpty(message) && message.equals(FINISH_CHECKOUT_ACTION)){
            finish();
        }
    }


    /**
     * Created on the main thread, so messages sent from the pay worker thread are handled on the
     * UI thread, where toasts and the presenter call can run.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PAY_RESULT:
                    // msg.obj is the raw String that PayTask.pay returned, passed as-is from the
                    // worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付宝app支付时，需要去服务器端验证回调数据
                        ((MemberPresenter) presenter).checkCoupon(GlobalContext.getInstance().getToken(), resultInfo);
                    } else {
                        // “8000”代表支付结果还在等待确认，最终交易是否成功以服务端异步通知为准
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastS("支付结果确认中");
                        }
                    }
                    break;
                // Toasts whatever object came with the message, using its string form.
                case MESSAGE_CHECK_RESULT:
                    toastS("检查结果为：" + msg.obj);
                    break;
            }
        }
    };

    /**
     * Builds the intent from the application context, putting the coupon under the key "item",
     * which init reads back as a Parcelable.
     */
    public static Intent newIntent(CouponItemBean item) {
        Intent intent = new Intent(GlobalContext.getInstance(), BuyCouponCheckoutActivity.class);
        intent.putExtra("item", item);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_buy_coupon_checkout;
    }

    /**
     * Delegates to createCouponPresenter. Because that method is typed to return MemberPresenter,
     * the casts of presenter elsewhere in this class cannot fail.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createCouponPresenter();
    }


    protected MemberPresenter createCouponPresenter() {
        return new MemberPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The back button reports RESULT_OK before finishing, so the caller sees success even when
        // nothing was bought.
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.money_buy_coupon_checkout);

        emptyImageView.setImageResource(R.mipmap.icon_empty_order);
        emptyText.setText(R.string.list_empty_coupon);

        // A missing extra gives null, which the check below sends to the empty view.
        couponItem = getIntent().getParcelableExtra("item");
        if (couponItem != null && couponItem.getItemId() > 0) {
            txtItemName.setText(couponItem.getItemName());
            txtItemTotalFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), couponItem.getTotalFee()));
            // The balance comes back asynchronously through showMemberInfo, which also sets the
            // default pay method.
            loadBalance();
        } else {
            layoutContent.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示账户信息
     *
     * @param bean 账户信息
     */
    @Override
    public void showMemberInfo(MemberInfoBean bean) {
        // Caches the member globally before using it. The default pay type is recomputed on every
        // call, so a reload replaces any choice the user made by hand.
        GlobalContext.getInstance().setMember(bean);
        txtMoney.setText(String.format(getResources().getString(R.string.money_coupon_amount), bean.getMoney()));

        // Example: a balance of 50 against a fee of 30 selects the account icon and sets payType
        // 1. A balance of 20 selects Alipay and sets payType 2. An equal balance counts as enough.
        if (bean.getMoney() >= couponItem.getTotalFee()) {
            balanceEnough = true;
            selectPayIcon(acountIcon);
            payType = 1;
        } else {
            balanceEnough = false;
            selectPayIcon(alipayIcon);
            payType = 2;
        }
    }

    /**
     * 显示操作结果
     *
     * @param bean 操作结果
     */
    @Override
    public void showActionResult(CommonResultBean bean) {
        // Called after createOrder. Types 2 and 3 read "urlData" from the response data, and any
        // other type, including account payment, finishes the purchase straight away.
        if (payType == 2) {
            final String payUrl = bean.getData().get("urlData").toString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until Alipay returns, which is why it runs on its own
                    // thread and hands its result back to messageHandler.
                    PayTask alipay = new PayTask(BuyCouponCheckoutActivity.this);
                    String result = alipay.pay(payUrl, true);
                    Message msg = new Message();
                    msg.what = MESSAGE_PAY_RESULT;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payType == 3) {
            // Opens the bank page with the order's URL and callback URL taken from the response.
            startActivity(RechargeWebActivity.createIntent("招商银行充值", bean.getData().get("urlData").toString(), bean.getData().get("callbackUrl").toString(), 1));
        } else {
            finishPurchase();
        }
    }

    private static final int MESSAGE_PAY_RESULT = 1;
    private static final int MESSAGE_CHECK_RESULT = 2;

    /**
     * 显示操作结果
     *
     * @param bean 操作结果
     */
    @Override
    public void showUpdateResult(CommonResultBean bean) {
        // Only a successful result completes the purchase; on failure the screen stays open and
        // shows nothing.
        if (bean.getSuccess()) {
            finishPurchase();
        }
    }

    /**
     * 完成请求
     */
    public void finishPurchase() {

        // Toasts, opens the user's coupon list, posts "FINISH_COUNT_ACTIVITY" on the event bus for
        // any subscriber listening for that string, and then closes this screen.
        toastS("购买成功");
        startActivity(UserCouponActivity.newIntent());

        EventBusHelper.post("FINISH_COUNT_ACTIVITY");
        finish();
    }

    /**
     * Asks the presenter for member info; the answer arrives in showMemberInfo.
     */
    private void loadBalance() {
        String token = GlobalContext.getInstance().getToken();
        ((MemberPresenter) presenter).loadMemberInfo(token);
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.layout_acount, R.id.layout_alipay, R.id.layout_wxpay, R.id.layout_cmb})
    public void onClick(View view) {
        // Each case is matched by view id; the ids are the ones listed in @OnClick and wired up in
        // the view binding.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Every order field is sent as a string: vcode is "android" followed by the app's
                // version text, and tradeType is the current payType, for example "2" for Alipay.
                String token = GlobalContext.getInstance().getToken();
                String vcode = "android" + AppVersion.getVersionText(BuyCouponCheckoutActivity.this);
                String size = couponItem.getCount() + "";
                String itemId = couponItem.getItemId() + "";
                String tradeType = payType + "";
                ((MemberPresenter) presenter).createOrder(token, vcode, size, itemId, tradeType);
                break;
            case R.id.layout_acount:
                // Account payment can be chosen only when the last balance check covered the fee;
                // otherwise the tap leaves the selection as it was.
                if (balanceEnough) {
                    selectPayIcon(acountIcon);
                    payType = 1;
                }
                break;
            case R.id.layout_alipay:
                selectPayIcon(alipayIcon);
                payType = 2;
                break;
            case R.id.layout_cmb:
                selectPayIcon(cmbIcon);
                payType = 3;
                break;
            case R.id.layout_wxpay:
                selectPayIcon(wxpayIcon);
                payType = 4;
                break;
        }
    }

    /**
     * Clears all four icons before selecting the given one, so exactly one stays marked whatever
     * was selected before.
     */
    private void selectPayIcon(ImageView icon) {
        cmbIcon.setSelected(false);
        acountIcon.setSelected(false);
        alipayIcon.setSelected(false);
        wxpayIcon.setSelected(false);
        icon.setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any started screen reloads the balance, which resets the default pay
        // method through showMemberInfo.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadBalance();
        }
    }
}
