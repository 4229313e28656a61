/*
 * Lists an order's fee lines and works out what is taken off the total: first a local coupon or
 * red packets, then the coupon balance, then the money balance. setData fills the static texts and
 * the fee list, calls updatePriceDetail, and shows the discount rows only for type 0 orders.
 * Toggling either check box writes the choice into the shared OrderPayBean, calls its fit, and
 * notifies the listener. The view does not re-run updatePriceDetail on its own after a toggle.
 */
package com.fendatix.dk.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.SpanBuilder;

import com.fendatix.common.adapter.recycler.BaseViewHolder;
import com.fendatix.common.adapter.recycler.SuperAdapter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.OrderPayBean;
import com.fendatix.dk.bean.RedPacketsBean;

import java.util.List;
import java.util.Locale;

public class BusinessOrderPayDetailView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tvOrderUseDurTime) TextView tvOrderUseDurTime;
    @BindView(R.id.recyclerOrderFeeDetail) RecyclerView recyclerOrderFeeDetail;
    @BindView(R.id.llPromotion) LinearLayout llPromotion;
    @BindView(R.id.llCoupon) LinearLayout llCoupon;
    @BindView(R.id.llLeftMoney) LinearLayout llLeftMoney;
    @BindView(R.id.tvUseCoinOfMoney) TextView tvUseCoinOfMoney;
    @BindView(R.id.tvLeftCoupon) TextView tvLeftCoupon;
    @BindView(R.id.cbUseAmountOfCoupon) CheckBox cbUseAmountOfCoupon;
    @BindView(R.id.tvLeftMoney) TextView tvLeftMoney;
    @BindView(R.id.cbUseAmountOfLeftMoney) CheckBox cbUseAmountOfLeftMoney;

    /**
     * Shared with the caller: the check boxes write localCouponEnabled and localMoneyEnabled
     * straight into this object.
     */
    private OrderPayBean payBean;
    private OnPayTypeSelectListener payTypeListener;

    private PriceDetailAdapter priceAdapter;

    public BusinessOrderPayDetailView(Context context) {
        this(context, null);
    }

    public BusinessOrderPayDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_order_pay_detail, this);
        ButterKnife.bind(this);
        recyclerOrderFeeDetail.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; setData fills it with replaceAll.
        priceAdapter = new PriceDetailAdapter(context, null);
        recyclerOrderFeeDetail.setAdapter(priceAdapter);
        // The listeners are set before any setData, so the setChecked calls in updatePriceDetail
        // also fire onCheckedChanged whenever they change a box's state.
        cbUseAmountOfCoupon.setOnCheckedChangeListener(this);
        cbUseAmountOfLeftMoney.setOnCheckedChangeListener(this);
    }

    public void setOnPayTypeSelectChangeListener(OnPayTypeSelectListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public void updatePriceDetail() {
        // 更新减免费用的数值
        if (payBean == null)
            return;

        // The amount still to pay, reduced step by step below.
        double reserved = payBean.getTotalFee(); // 剩余的待付款

        // 本地生成的优惠券扣减费用
        double couponOffset = 0;

        // A local coupon with a positive price takes priority; red packets count only when there
        // is no such coupon.
        if (payBean.localCoupon != null && payBean.localCoupon.getPrice() > 0) {
            // Type 1 is a fixed amount capped at what is left, e.g. a price of 10 against 8 left
            // takes off 8.
            if (payBean.localCoupon.getPriceType() == 1)
                couponOffset = Math.min(payBean.localCoupon.getPrice(), reserved);
            else if (payBean.localCoupon.getPriceType() == 2) {
                // Type 2 reads the price as a rate out of ten, e.g. a price of 8.5 on 40 gives
                // (100 - 85) × 40 × 0.01 = 6.00 off.
                couponOffset = (100 - payBean.localCoupon.getPrice() * 10) * reserved * 0.01;
                couponOffset = OrderPayBean.toTwoDouble(couponOffset);
                // A non-zero max discount caps the offset, e.g. 6.00 off with a max of 5 becomes
                // 5; in either branch the offset never exceeds what is left.
                if (payBean.localCoupon.getMaxDiscount() != 0 && couponOffset > payBean.localCoupon.getMaxDiscount())
                    couponOffset = Math.min(payBean.localCoupon.getMaxDiscount(), reserved);
                else
                    couponOffset = Math.min(couponOffset, reserved);
            }
            else couponOffset = 0;

            // 扣除优惠后剩余的待付款
            reserved = OrderPayBean.toTwoDoubleMathRound(reserved - couponOffset);
        } else if (payBean.redPackets != null && payBean.redPackets.size() > 0) {
            // The red packets' remaining values are summed and capped at the full total, because
            // nothing has been taken off yet on this branch.
            couponOffset = Math.min(sumRedPackets(payBean.redPackets), reserved);
            reserved -= couponOffset;
        } else couponOffset = 0;

        // 更新减免的费用
        tvUseCoinOfMoney.setText(couponOffset > 0
                ? String.format(Locale.US, "-%.02f元", couponOffset)
                : (payBean.getDiscountMoney() > 0
                ? "有优惠券/红包"
                : new SpanBuilder().appendWithSpans("无优惠券/红包", new ForegroundColorSpan(0xFF868686))));

        // 开启优惠点击交互
        llPromotion.setClickable(payBean.getDiscountMoney() > 0);

        // 当前剩下的钱
        reserved = Math.max(0, reserved);

        // 设置优惠券信息
        cbUseAmountOfCoupon.setChecked(payBean.localCouponEnabled);
        // The coupon text shows the balance capped at what is left, but the full balance is
        // subtracted and the result clamped at zero, e.g. 20 left with a balance of 30 shows
        // -20.00元 and leaves 0.
        if (payBean.localCouponEnabled) {
            double realCouponUsed = Math.min(payBean.getCoupon(), reserved);
            cbUseAmountOfCoupon.setText(String.format(Locale.US, "-%.02f元", realCouponUsed));
            // 刨除优惠券
            reserved = reserved - payBean.getCoupon();
        } else {
            cbUseAmountOfCoupon.setText("");
        }

        // 当前剩下的钱，去除优惠券
        reserved = Math.max(0, reserved);

        // 设置余额的信息
        cbUseAmountOfLeftMoney.setChecked(payBean.localMoneyEnabled);
        // The money text is capped the same way but only shown, e.g. 12.50 left with a balance of
        // 100 shows -12.50元.
        if (payBean.localMoneyEnabled) {
            double realMoneyUsed = Math.min(payBean.getMoney(), reserved);
            cbUseAmountOfLeftMoney.setText(String.format(Locale.US, "-%.02f元", realMoneyUsed));
        } else {
            cbUseAmountOfLeftMoney.setText("");
        }
    }

    /**
     * Adds up getCscRemain of every packet; a null or empty list gives 0.
     */
    private static double sumRedPackets(List<RedPacketsBean> redPackets) {
        double sum = 0;
        if (redPackets == null || redPackets.isEmpty())
            return 0;
        for (RedPacketsBean packet : redPackets)
            sum += packet.getCscRemain();
        return sum;
    }

    /**
     * Expects a non-null bean, since getPeriod is called on it with no check.
     */
    public void setData(OrderPayBean payBean) {
        this.payBean = payBean;

        tvOrderUseDurTime.setText(payBean.getPeriod());

        // Type 0 orders get the wider right padding in the fee rows.
        priceAdapter.setCompact(payBean.getType() == 0);
        priceAdapter.replaceAll(payBean.getFeeDetails());

        tvLeftCoupon.setText(String.format(Locale.US, "（余额%.02f元）", payBean.getCoupon()));
        tvLeftMoney.setText(String.format(Locale.US, "（余额%.02f元）", payBean.getMoney()));

        // Runs before the visibility block, so the check box states and texts are set even for
        // rows that end up hidden.
        updatePriceDetail();

        // Only type 0 orders show the discount rows, and the coupon and balance rows appear only
        // when their balances are positive.
        if (payBean.getType() == 0) {
            llPromotion.setVisibility(VISIBLE);
            llCoupon.setVisibility(payBean.getCoupon() > 0 ? VISIBLE : GONE);
            llLeftMoney.setVisibility(payBean.getMoney() > 0 ? VISIBLE : GONE);
        } else {
            llPromotion.setVisibility(GONE);
            llCoupon.setVisibility(GONE);
            llLeftMoney.setVisibility(GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // Reads payBean with no check, so it expects setData to have run first; both cases update
        // the bean, call fit and notify the listener.
        switch (compoundButton.getId()) {
            case R.id.cbUseAmountOfCoupon:
                payBean.localCouponEnabled = checked;
                payBean.fit();
                if (payTypeListener != null)
                    payTypeListener.onPayTypeChanged();
                break;
            case R.id.cbUseAmountOfLeftMoney:
                payBean.localMoneyEnabled = checked;
                payBean.fit();
                if (payTypeListener != null)
                    payTypeListener.onPayTypeChanged();
                break;
        }

    }

    /**
     * Called after a toggle has written the new choice into the bean and called fit.
     */
    public interface OnPayTypeSelectListener {
        void onPayTypeChanged();
    }

    private static class PriceDetailAdapter extends SuperAdapter<OrderPayBean.PriceItem> {
        /**
         * Set to true for type 0 orders; it widens the right padding from 20dp to 50dp.
         */
        private boolean compact = false;

        public PriceDetailAdapter(Context context, List<OrderPayBean.PriceItem> items) {
            super(context, items, R.layout.layout_pay_price_item);
        }

        public void setCompact(boolean compact) {
            this.compact = compact;
            // Rebinds every row, so rows already on screen pick up the new padding.
            notifyDataSetChanged();
        }

        @Override
        public void onBind(int viewType, BaseViewHolder holder, int position, OrderPayBean.PriceItem item) {

            // 右侧额外的padding边距
            int paddingRight;

            final int basePadding = DimensUtils.dp2px(holder.itemView.getContext(), 20F);
            final int widePadding = DimensUtils.dp2px(holder.itemView.getContext(), 50F);

            if (compact) {
                paddingRight = widePadding;
            } else {
                paddingRight = basePadding;
            }

            // There is no bottom padding; the top padding alone spaces the rows.
            holder.itemView.setPadding(basePadding, basePadding, paddingRight, 0);

            TextView tvTitle = (TextView) holder.getView(R.id.tv_primary);
            TextView tvDescription = (TextView) holder.getView(R.id.tv_secondary);
            tvTitle.setText(item.getName());
            tvDescription.setText(String.format(Locale.US, "%.02f元", item.getFee()));
        }
    }
}
