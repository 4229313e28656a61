/*
 * Builds one radio-style row per entry of CHANNELS and remembers which channel the user tapped.
 * setData only stores the payment bean; refresh must be called afterwards to show or hide the rows
 * from it. getPayChannel then reports the tapped channel while shown, and notNeedThirdPay while
 * hidden.
 */
package com.fendatix.dk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.bean.OrderPayBean;

/**
 * Single choice of the third-party channel (Alipay, the bank page, WeChat) that pays what coupons
 * and balance leave of an order. Hidden while nothing is left to pay.
 */
public class BusinessOrderPayTypeView extends LinearLayout {

    /**
     * CHANNELS and LABELS are parallel arrays, and rows are added in the same order, so child j,
     * CHANNELS[j] and LABELS[j] always describe the same row.
     */
    private static final int[] CHANNELS = {OrderPayBean.aliPayPay, OrderPayBean.zhaoShangPay, OrderPayBean.wxpay};
    private static final String[] LABELS = {"支付宝支付", "招商银行支付", "微信支付"};

    private OrderPayBean payBean;
    /**
     * Stays needThirdPayButNotSelect until a row is tapped, so a visible view with nothing chosen
     * reports that value.
     */
    private int payChannel = OrderPayBean.needThirdPayButNotSelect;

    public BusinessOrderPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DimensUtils.dp2px(context, 15);
        for (int i = 0; i < CHANNELS.length; i++) {
            final int channel = CHANNELS[i];
            CheckedTextView row = new CheckedTextView(context);
            row.setText(LABELS[i]);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            row.setBackgroundColor(Color.WHITE);
            row.setCheckMarkDrawable(android.R.drawable.btn_radio);
            // A tap checks only the tapped row and unchecks every other child, which gives single
            // choice across the rows.
            row.setOnClickListener(v -> {
                payChannel = channel;
                for (int j = 0; j < getChildCount(); j++) {
                    ((CheckedTextView) getChildAt(j)).setChecked(CHANNELS[j] == channel);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DimensUtils.dp2px(context, 50)));
        }
    }

    public void setData(OrderPayBean payBean) {
        // Only stores the bean; visibility does not change until refresh is called.
        this.payBean = payBean;
    }

    /**
     * Shows the channels only while fit() leaves an amount for a third party to pay.
     */
    public void refresh() {
        setVisibility(payBean != null && payBean.fit() > 0 ? VISIBLE : GONE);
    }

    /**
     * The chosen channel, or notNeedThirdPay while hidden.
     */
    public int getPayChannel() {
        // Visibility decides the result: a channel tapped earlier is ignored once refresh has
        // hidden the view.
        return getVisibility() == VISIBLE ? payChannel : OrderPayBean.notNeedThirdPay;
    }

    /**
     * The channel's number as the server's payType takes it (1 Alipay, 2 bank page, 3 WeChat), or -1
     * when channel is none of these.
     */
    public int indexOfChannel(int channel) {
        // Returns the channel value itself when it is one of CHANNELS, so the result is one of the
        // three channel constants or -1.
        for (int value : CHANNELS) {
            if (value == channel) {
                return channel;
            }
        }
        return -1;
    }
}
