/*
 * Shows the bottom bar of the pay screen: the amount to pay, the amount already taken off, and a
 * confirm button. setData stores an OrderPayBean and renders it, and refresh re-renders the stored
 * bean after its values have changed. Nothing is drawn until setData receives a non-null bean.
 */
package com.fendatix.dk.ui.view;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.SpanBuilder;

import com.fendatix.dk.R;
import com.fendatix.dk.bean.OrderPayBean;

import java.util.Locale;

public class BusinessOrderPayBottomPanel extends RelativeLayout {

    @BindView(R.id.tv_amount)
    TextView tvAmountView;
    @BindView(R.id.tv_discount)
    TextView tvDiscountView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private OrderPayBean payBean;

    public BusinessOrderPayBottomPanel(Context context) {
        this(context, null);
    }

    public BusinessOrderPayBottomPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessOrderPayBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_pay_bottom_panel, this);

        // In the layout editor the binding step is skipped, so the fields stay null there.
        if (isInEditMode())
            return;

        ButterKnife.bind(this);

    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * Reuses the last bean given; before any setData, the null check in setData makes this do
     * nothing.
     */
    public void refresh() {
        setData(payBean);
    }

    public void setData(OrderPayBean payBean) {
        if (payBean == null)
            return;

        this.payBean = payBean;

        // Only the figure gets the colour span and the 18dp size; the label keeps the view's own
        // style.
        tvAmountView.setText(new SpanBuilder()
                .append("实付：")
                .appendWithSpans(String.format(Locale.US, "¥%.02f", payBean.getAcutal()),
                        new ForegroundColorSpan(0xFFF13140),
                        new AbsoluteSizeSpan(18, true)
                ));

        LayoutParams params = (LayoutParams) tvAmountView.getLayoutParams();
        // Places the amount above the anchor view; the rule takes effect when the params are set
        // back on the view below.
        params.addRule(RelativeLayout.ABOVE, R.id._anchor);

        // The discount is the total minus what fit returns, e.g. a total of 30.00 and a fit of
        // 25.50 shows 已抵扣¥4.50.
        tvDiscountView.setText(String.format(Locale.US, "已抵扣¥%.02f",
                payBean.getTotalFee() - payBean.fit()));

        tvAmountView.setLayoutParams(params);
    }
}
