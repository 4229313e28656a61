/*
 * Lists coupon configs in a single-choice list built on the platform's BaseAdapter, with view
 * holders stored in each row's tag. The adapter and its inner holders share one selectedPosition.
 * A row click or setSelectedPosition changes it and redraws every row, so only the matching row is
 * drawn as checked. Only a row click notifies OnItemSelectedListener; callers read the result
 * through getSelectedCoupon.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendatix.dk.R;
import com.fendatix.dk.bean.CouponConfigBean;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.List;
import java.util.Locale;

public class CouponConfigAdapter extends BaseAdapter {

    private Context context;
    private List<CouponConfigBean> coupons;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public CouponConfigAdapter(Context context) {
        this.context = context;
    }

    /**
     * The selection index is not reset here, so after a list swap it may point at a different
     * coupon or past the end.
     */
    public void setCoupons(List<CouponConfigBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    /**
     * Returns early when the position is unchanged to avoid a needless redraw. Unlike a click, it
     * never calls the listener.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position)
            return;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public CouponConfigBean getSelectedCoupon() {
        // Returns null for -1 or any index past the end. For example, index 3 in a two-item list
        // gives null instead of throwing.
        return (selectedPosition < 0 || selectedPosition > getCount() - 1) ? null : getCouponConfig(selectedPosition);
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list shows no rows.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCouponConfig(position);
    }

    public CouponConfigBean getCouponConfig(int position) {
        // There is no null or range check. Callers must pass a position below getCount.
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponConfigViewHolder holder;
        // The layout is inflated only for new rows. Recycled rows reuse the holder stored in the
        // tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon, parent, false);
            holder = new CouponConfigViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponConfigViewHolder) convertView.getTag();
        }
        // Holders are reused across positions, so the position must be refreshed on every bind or
        // a click would select the row the view showed before.
        holder.position = position;
        boolean checked = position == selectedPosition;
        holder.updateChecked(checked);
        holder.bindCoupon(getCouponConfig(position));
        return convertView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    private OnItemSelectedListener listener;

    public class CouponConfigViewHolder implements View.OnClickListener {

        public CheckableLinearLayout itemLayout;
        public CheckedTextView primaryText;
        public CheckedTextView secondaryText;
        private int position;

        public CouponConfigViewHolder(View convertView) {
            itemLayout = (CheckableLinearLayout) convertView;
            primaryText = convertView.findViewById(R.id.tv_primary);
            secondaryText = convertView.findViewById(R.id.tv_secondary);
            // The whole row is the click target, and the holder itself handles the click.
            itemLayout.setOnClickListener(this);
        }

        public void updateChecked(boolean checked) {
            itemLayout.setChecked(checked);
            primaryText.setChecked(checked);
            secondaryText.setChecked(checked);
        }

        public void bindCoupon(CouponConfigBean coupon) {
            // The money is always shown with two decimals and a '.' separator because of
            // Locale.US: 12.5 shows as "12.50元".
            primaryText.setText(String.format(Locale.US, "%.02f元", coupon.getMoney()));
            // A zero reward hides the second line. Otherwise it reads "赠送" + reward + "元优惠券".
            if (coupon.getReward() == 0) {
                secondaryText.setVisibility(View.GONE);
            } else {
                secondaryText.setVisibility(View.VISIBLE);
                secondaryText.setText("赠送" + (coupon.getReward()) + "元优惠券");
            }

        }

        @Override
        public void onClick(View v) {
            // Clicking the row that is already selected does nothing. Otherwise the whole list is
            // redrawn before the listener runs, so the listener must be set before the first
            // click.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemSelected();
            }
        }
    }

}
