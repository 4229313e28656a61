/*
 * Binds selectable coupon cards in a recycler list that may carry a header view. getCoupon maps an
 * adapter position back to a coupon by skipping the header. onBind fills the title, expiry,
 * optional usage time, amount with a unit suffix, minimum spend, car model limit and optional
 * maximum discount. It also rebuilds a row of rent-type tags from a comma-separated string.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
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

import com.fendatix.common.adapter.recycler.BaseViewHolder;
import com.fendatix.common.adapter.recycler.SuperAdapter;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.ui.widget.RentTypeTextView;

import java.util.List;
import java.util.Locale;

public class CouponSelectableAdapter extends SuperAdapter<CouponBean> {

    public CouponSelectableAdapter(Context context, List<CouponBean> items) {
        super(context, items, R.layout.recyclerview_item_coupon_selectable);
    }

    /**
     * With a header, position 0 is the header, so position 3 maps to list index 2; positions
     * outside the list return null instead of throwing.
     */
    public CouponBean getCoupon(int position) {
        if (hasHeaderView()) {
            position--;
        }
        if (position < 0 || position > getList().size() - 1) return null;
        return getList().get(position);
    }


    @Override
    public void onBind(int viewType, BaseViewHolder holder, int realPosition, CouponBean data) {

        TextView title = ((TextView) holder.getView(R.id.tv_title));
        TextView subTitle = ((TextView) holder.getView(R.id.tv_sub_title));
        TextView description = ((TextView) holder.getView(R.id.tv_description));
        TextView amount = ((TextView) holder.getView(R.id.tv_amount));
        TextView amountDes = ((TextView) holder.getView(R.id.tv_amount_des));
        TextView tvTip = ((TextView) holder.getView(R.id.tv_tip));
        TextView tvMaxCut = (TextView) holder.getView(R.id.tvMaxCut);
        CouponBean bean = getList().get(realPosition);
        title.setText(bean.getCouponSource());
        subTitle.setText(bean.getEndDate());
        // Together with setHorizontallyScrolling, this lets a long expiry string scroll sideways
        // on one line instead of wrapping.
        subTitle.setMovementMethod(ScrollingMovementMethod.getInstance());    //设置水平滚动
        subTitle.setHorizontallyScrolling(true);

        // Visibility is set in both branches, so a recycled card does not keep the previous
        // coupon's description.
        if (bean.getCanUseTime() != null && !TextUtils.isEmpty(bean.getCanUseTime())) {
            description.setVisibility(View.VISIBLE);
            description.setText(bean.getCanUseTime());
        } else {
            description.setVisibility(View.GONE);
        }
        // Example: price 8.5 with priceType 1 shows "8.50" followed by a 12dp 元; any other
        // priceType shows 折. Locale.US keeps the decimal separator a dot.
        amount.setText(new SpanBuilder()
            .append(String.format(Locale.US, "%.02f", bean.getPrice()))
            .appendWithSpans(bean.getPriceType() == 1 ? "元" : "折", new AbsoluteSizeSpan(12, true)));
        // Same two-decimal format, so available 100 gives 满100.00元可用.
        amountDes.setText(String.format(Locale.US, "满%.02f元可用", bean.getAvailable()));
        // Formatted with the default locale, unlike the two formats above; a null car model prints
        // as "null".
        tvTip.setText(String.format("限%s使用", bean.getCarModel()));
        // A maxDiscount of zero hides the cap label; any other value, including a negative one,
        // shows it.
        if (bean.getMaxDiscount() != 0) {
            tvMaxCut.setVisibility(View.VISIBLE);
            tvMaxCut.setText("(最高减" + bean.getMaxDiscount() + "元)");
        } else {
            tvMaxCut.setVisibility(View.GONE);
        }
        LinearLayout llOrderFit = (LinearLayout) holder.getView(R.id.llOrderFit);
        // A null or empty rentType hides the whole tag row.
        if (TextUtils.isEmpty(bean.getRentType()) || bean.getRentType() == null) {
            llOrderFit.setVisibility(View.GONE);
        } else {
            llOrderFit.setVisibility(View.VISIBLE);
            // Recycled views keep the children from the previous coupon, so the row is cleared
            // first; without this, tags would pile up on each rebind.
            if (llOrderFit.getChildCount() != 0) {
                llOrderFit.removeAllViews();
            }
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setImageResource(R.mipmap.ic_coupon_item_txt_left);
            imageView.setLayoutParams(layoutParams);
            llOrderFit.addView(imageView);
            String rentTypeStr = bean.getRentType();
            // Example: "A,B" yields the left image followed by two RentTypeTextView tags, one for
            // each comma-separated part.
            String[] strArray = rentTypeStr.split(",");
            for (int i = 0; i < strArray.length; i++) {
                RentTypeTextView textView = new RentTypeTextView(mContext);
                textView.setText(strArray[i]);
                llOrderFit.addView(textView);
            }
        }
    }
}
