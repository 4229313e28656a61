/*
 * Shows one order's details and lets the user cancel it after confirming a fee. init takes the
 * order from saved state or the launching intent, asks the presenter for the cancellation fee and
 * fills the text views. The presenter reports back through onFeeLoaded and onCancelResult. The
 * cancel button opens a confirmation dialog, which needs the fee to be loaded first.
 */
package com.fendatix.dk.ui.yue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.FloatUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.presenter.order4.OrderActionPresenter;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order.CancelOrderView;

import java.util.Date;

public class YueDetailActivity extends DkBaseActivity<OrderActionPresenter> implements View.OnClickListener, CancelOrderView {
    @BindView(R.id.layout_common)
    LinearLayout layout;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_mobile)
    TextView orderMobile;
    @BindView(R.id.order_startTime)
    TextView orderStartTime;
    @BindView(R.id.order_startAdd)
    TextView orderStartAdd;
    @BindView(R.id.order_toAdd)
    TextView orderToAdd;
    @BindView(R.id.order_miles)
    TextView orderMiles;
    @BindView(R.id.order_toal)
    TextView orderToal;
    @BindView(R.id.order_share)
    TextView orderShare;
    @BindView(R.id.order_habit)
    TextView orderHabit;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Read from saved state or the intent; while it is null the details are not filled and no fee
     * request is made.
     */
    SpecialsOrderBean order;
    /**
     * Null until onFeeLoaded runs, which is how showCancelDialog knows the fee has not arrived; an
     * empty result is stored as "0".
     */
    private String fee;
    /**
     * Built lazily on the first cancel tap once the fee is known, then reused.
     */
    private Dialog cancelDialog;

    /**
     * The "orderBean" key must match the one read in init and written in onSaveInstanceState.
     */
    public static Intent newIntent(SpecialsOrderBean order) {
        Intent intent = new Intent(GlobalContext.getInstance(), YueDetailActivity.class);
        intent.putExtra("orderBean", order);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different OrderActionPresenter by
        // overriding that one method.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yue_order_detail;
    }

    protected OrderActionPresenter newPresenter() {
        return new OrderActionPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        button.setOnClickListener(this);
        // Back sets RESULT_OK with an empty intent, so the caller gets OK even when nothing was
        // cancelled.
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("订单详情");
        // Saved state takes priority, so after recreation the order written in onSaveInstanceState
        // is used rather than the intent's copy.
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("orderBean");
        } else
        {
            order = getIntent().getParcelableExtra("orderBean");
        }
        if (order == null){
            return;
        }
        // The id is turned into a string by concatenation, e.g. 1024 becomes "1024".
        presenter.loadTotalFee(GlobalContext.getInstance().getToken(),order.getSpecialId()+"");
        fillOrderDetails();
    }

    @Override
    public void onCancelResult(CommonResultBean bean) {
        // Only a successful cancel closes the screen with RESULT_OK; on failure the server's text
        // is shown and the screen stays open.
        if (bean.getSuccess()){
            toastS("取消行程成功");
            setResult(RESULT_OK);
            finish();
        }else
        {
            toastS(bean.getText());
        }
    }

    @Override
    public void onFeeLoaded(String fee) {
        // Both null and "" become "0", so the dialog then shows a zero fee instead of waiting.
        if (!TextUtils.isEmpty(fee)){
            this.fee = fee;
        }else
        {
            this.fee = "0";
        }
    }

    private void fillOrderDetails() {
        layout.setVisibility(View.VISIBLE);
        orderId.setText(String.valueOf(order.getSpecialId()));
        order_state.setText(BeanFormatUtils.getSpecialOrderStatusDetail(order));
        orderMobile.setText(order.getMobile());
        // getStartTime is read as epoch milliseconds; the pattern yields month, day and 24-hour
        // time, e.g. "03月05日 14:30".
        orderStartTime.setText(DateTimeUtils.formatDate(new Date(order.getStartTime()), "MM月dd日 HH:mm"));
        orderStartAdd.setText(order.getFromAddr());
        orderToAdd.setText(order.getToAddr());
        orderMiles.setText(FloatUtils.formatFloat(order.getMileage()) + "公里");
        orderToal.setText(String.format(getString(R.string.cab_total_fee_detail),FloatUtils.formatFloat(order.getPayNeed()))+"元");
        // Only a share value of exactly 1 shows as yes; any other value shows as no.
        orderShare.setText(order.getShare() == 1 ? "是" : "否");
        // Commas in the profile list are shown as the Chinese enumeration comma, e.g. "a,b"
        // becomes "a、b".
        orderHabit.setText(order.getProfile().replace(",", "、"));
    }

    private void showCancelDialog() {
        // Until the fee arrives, the dialog waits, and a failed request is sent again.
        if (fee == null) {
            // Each tap while the fee is missing sends another request.
            presenter.loadTotalFee(GlobalContext.getInstance().getToken(), order.getSpecialId() + "");
            toastS("正在获取手续费，请稍后");
            return;
        }
        // The fee text is written into the dialog only here, when it is first built; later taps
        // reuse that same dialog.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.DialogStyleBottom);
            View root = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
            TextView txtMobile = root.findViewById(R.id.dialog_content);
            // The fee is wrapped in a font tag so that Html.fromHtml colours just the amount.
            txtMobile.setText(Html.fromHtml("当前取消订单需要手续费"+"<font color=#b6312f>"+fee+"</font>元"));
            Button btn_agree = root.findViewById(R.id.btn_agree);
            Button btn_disagree = root.findViewById(R.id.btn_disagree);
            btn_agree.setOnClickListener(view -> {
                String token = GlobalContext.getInstance().getToken();
                String specialId = order.getSpecialId() + "";
                // The outcome arrives in onCancelResult; the dialog is dismissed at once without
                // waiting for it.
                presenter.cancelOrder(token, specialId,true,"58","","");
                cancelDialog.dismiss();
            });
            btn_disagree.setOnClickListener(view -> cancelDialog.dismiss());
            cancelDialog.setContentView(root);
            cancelDialog.show();
        }

        // On the first call the dialog was just shown above, so this only reopens one that was
        // dismissed earlier.
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("orderBean", order);
    }

    @Override
    public void onClick(View v) {
        // The cancel button is the only view that init registers with this listener.
        if (v.getId()== R.id.button){
            showCancelDialog();
        }
    }
}
