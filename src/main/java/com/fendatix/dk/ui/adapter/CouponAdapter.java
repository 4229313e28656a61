/*
 * Fills one coupon card per row: source title, end date, optional usable-time note, price with a
 * unit suffix, spending threshold, car model and an optional maximum-discount note. When the
 * rent-type string is not empty, the row also gets a strip of chips, one per comma-separated rent
 * type. The strip is rebuilt from scratch on every bind because card views are recycled between
 * coupons.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SpanBuilder;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.ui.widget.RentTypeTextView;

import java.util.List;
import java.util.Locale;

/**
 * description	: 优惠券列表适配器
 */


public class CouponAdapter extends SuperAdapter {

    /**
     * Kept so bindItem can read colors and create the chip views at run time.
     */
    private Context context;


    public CouponAdapter(Context context, List couponBeanList, int layoutResId) {
        super(context, couponBeanList, layoutResId);
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5 px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (CouponBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, CouponBean item) {
        TextView tvMaxCut = (TextView) holder.getView(R.id.tvMaxCut);
        holder.setText(R.id.tvCouponTitle, item.getCouponSource());
        TextView tvPassedTime = (TextView) holder.getView(R.id.tvPassedTime);
        // Together with setHorizontallyScrolling, this keeps the end date on one line that can
        // scroll sideways instead of wrapping.
        tvPassedTime.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvPassedTime.setHorizontallyScrolling(true);
        // A color flag of 1 marks the date in red; any other value uses dark grey.
        if (item.getColorFlag() == 1) {
            tvPassedTime.setTextColor(context.getResources().getColor(R.color.Text_red));
        } else {
            tvPassedTime.setTextColor(Color.parseColor("#333333"));
        }
        holder.setText(R.id.tvPassedTime, item.getEndDate());
        // The usable-time line is hidden when the value is null or empty. Otherwise it shows the
        // value with the suffix "可用".
        if (TextUtils.isEmpty(item.getCanUseTime()) || item.getCanUseTime() == null) {
            holder.getView(R.id.tvUseTime).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tvUseTime).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvUseTime, TextUtils.isEmpty(item.getCanUseTime()) ? "" : item.getCanUseTime() + "可用");
        }
        ((TextView) holder.getView(R.id.tvCouponMoney)).setText(new SpanBuilder()
                .append(String.format(Locale.US, "%.02f", item.getPrice()))
                .appendWithSpans((item.getPriceType() == 1) ? "元" : "折", new AbsoluteSizeSpan(12, true))
        );
        // The spending threshold is wrapped in "满…元可用", so 100 becomes "满100元可用".
        holder.setText(R.id.tvCouponAvailable, "满" + (item.getAvailable()) + "元可用");
        holder.setText(R.id.tvCarRange, item.getCarModel());
        // The maximum-discount note appears only for a non-zero value, e.g. 20 gives "(最高减20元)".
        if (item.getMaxDiscount() != 0) {
            tvMaxCut.setVisibility(View.VISIBLE);
            tvMaxCut.setText("(最高减" + item.getMaxDiscount() + "元)");
        } else {
            tvMaxCut.setVisibility(View.GONE);
        }
        LinearLayout llOrderFit = (LinearLayout) holder.getView(R.id.llOrderFit);
        // A null or empty rent type hides the whole strip, so no chips are built.
        if (TextUtils.isEmpty(item.getRentType()) || item.getRentType() == null) {
            llOrderFit.setVisibility(View.GONE);
        } else {
            llOrderFit.setVisibility(View.VISIBLE);
            String[] s = null;
            // The layout may be a recycled one that still holds the previous coupon's chips.
            // Clearing it keeps chips from piling up across binds.
            if (llOrderFit.getChildCount() != 0) {
                llOrderFit.removeAllViews();
            }

            // The leading image is added before the chips, so it always sits at the start of the
            // strip.
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER_VERTICAL;
            mImageView.setImageResource(R.mipmap.ic_coupon_item_txt_left);
            mImageView.setLayoutParams(linearParams);
            llOrderFit.addView(mImageView);
            // Each comma-separated piece becomes its own RentTypeTextView: "a,b" gives two chips.
            // Empty pieces between commas still produce empty chips.
            s = item.getRentType().split(",");
            for (int i = 0; i < s.length; i++) {
                TextView mTextView = new RentTypeTextView(context);
                mTextView.setText(s[i]);
                llOrderFit.addView(mTextView);
            }
        }
    }
}
