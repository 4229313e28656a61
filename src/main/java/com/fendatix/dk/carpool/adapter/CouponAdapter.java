/*
 * Shows a mixed list of coupon entries in a RecyclerView and picks a layout by item class.
 * getItemViewType maps CouponCoinItem to TYPE_COIN and everything else to TYPE_COUPON;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches again by class
 * to bindCarpoolCoupon or bindCoinCoupon. Both kinds share one CouponViewHolder, whose views are
 * looked up once per inflated row.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.utils.android.StyleText;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.CouponCoinItem;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolBean;
import com.fendatix.dk.ui.widget.RentTypeTextView;

import java.util.List;
import java.util.Locale;

public class CouponAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Holds CouponItemCarpoolBean and CouponCoinItem objects; the list is kept by reference, so a
     * caller that changes it must notify the adapter.
     */
    private List<Object> items;

    /**
     * Layout for TYPE_COUPON rows; coin rows always use the fixed reward layout.
     */
    private int itemLayoutRes;

    public static final int TYPE_COUPON = 1;
    public static final int TYPE_COIN = 2;

    public CouponAdapter(Context context, List<Object> items, int itemLayoutRes) {
        this.context = context;
        this.items = items;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        // Any class other than CouponCoinItem counts as a coupon row, so an unexpected item still
        // gets the coupon layout.
        Object item = items.get(position);
        if (item instanceof CouponCoinItem) //金额优惠券
            return TYPE_COIN;
        else
            return TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    public CouponViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated with a null parent, so layout attributes on the XML root are not applied to the
        // row.
        if (viewType == TYPE_COUPON) // 展示优惠券
            view = LayoutInflater.from(context).inflate(itemLayoutRes, null);
        else // 获取优惠券 奖励
            view = LayoutInflater.from(context).inflate(R.layout.carpool_popu_coupon_reward_item, null);
        return new CouponViewHolder(view);
    }

    public void bindCouponHolder(CouponViewHolder holder, int position) {
        // Binding checks the class again rather than the view type; an item of neither class gets
        // no data bound.
        Object item = items.get(position);
        if (item instanceof CouponItemCarpoolBean) {//优惠券
            bindCarpoolCoupon((CouponItemCarpoolBean) item, holder);
        } else if (item instanceof CouponCoinItem) {//金额优惠券
            bindCoinCoupon((CouponCoinItem) item, holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((CouponViewHolder) holder, position);
    }

    private void bindCarpoolCoupon(CouponItemCarpoolBean item, CouponViewHolder holder) {
        // Only index 0 shows the classification header; every other index hides it, which also
        // clears a header left visible by a recycled row.
        int index = item.getIndex();
        if (index == 0) {
            holder.classification.setVisibility(View.VISIBLE);
        } else {
            holder.classification.setVisibility(View.GONE);
        }
        // Locale.US keeps the decimal separator a dot and the format gives two decimals, e.g. 12.5
        // becomes "12.50", followed by the currency character in a 12dp span.
        holder.amount.setText(new StyleText()
                .append(String.format(Locale.US, "%.02f", item.getPrice()))
                .append("元", new AbsoluteSizeSpan(12, true)));
        holder.condition.setText("满" + item.getAvailable() + "可用");
        holder.deadline.setText(item.getEndDate());
        holder.useCar.setText(item.getCarModel());

        // An empty or null usable time hides the row; otherwise the suffix is appended, e.g.
        // "9:00-18:00" becomes "9:00-18:00可用".
        if (TextUtils.isEmpty(item.getCanUseTime()) || item.getCanUseTime() == null) { //可用时间为空
            holder.useTime.setVisibility(View.GONE);
        } else {
            holder.useTime.setVisibility(View.VISIBLE);
            holder.useTime.setText(TextUtils.isEmpty(item.getCanUseTime()) ?
                    "" : item.getCanUseTime() + "可用");
        }

        // Horizontal scrolling lets long car model and deadline text stay on one line and be
        // scrolled rather than wrapped.
        holder.useCar.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.useCar.setHorizontallyScrolling(true);

        holder.deadline.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.deadline.setHorizontallyScrolling(true);

        // Zero hides the maximum-discount note; any other value, negative included, is shown in
        // parentheses.
        if (item.getMaxDiscount() != 0) {//最高减
            holder.maxDiscount.setVisibility(View.VISIBLE);
            holder.maxDiscount.setText("(最高减" + item.getMaxDiscount() + "元)");
        } else {
            holder.maxDiscount.setVisibility(View.GONE);
        }

        //模式
        if (TextUtils.isEmpty(item.getRentType()) || item.getRentType() == null) {
            holder.orderFitLayout.setVisibility(View.GONE);
        } else {
            holder.orderFitLayout.setVisibility(View.VISIBLE);
            // Recycled holders keep the views added by an earlier bind, so the layout is emptied
            // before the icon and tags are added again.
            if (holder.orderFitLayout.getChildCount() != 0) {
                holder.orderFitLayout.removeAllViews();
            }
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            imageView.setImageResource(R.mipmap.ic_coupon_item_txt_left);
            imageView.setLayoutParams(lp);
            holder.orderFitLayout.addView(imageView);
            // Rent types arrive as one comma-separated string, e.g. "A,B" yields the leading icon
            // plus two RentTypeTextView tags; an empty entry between two commas becomes an empty
            // tag.
            String[] split = item.getRentType().split(",");
            for (int i = 0; i < split.length; i++) {
                RentTypeTextView textView = new RentTypeTextView(context);
                textView.setText(split[i]);
                holder.orderFitLayout.addView(textView);
            }
        }
    }

    private void bindCoinCoupon(CouponCoinItem item, CouponViewHolder holder) {
        int index = item.getIndex();
        if (index == 0) {
            holder.classification.setVisibility(View.VISIBLE);
        } else {
            holder.classification.setVisibility(View.GONE);
        }
        // The price is shown through plain concatenation, without the two-decimal formatting used
        // for coupon rows.
        holder.money.setText("" + item.getPrice());
        holder.useDate.setText("·"+item.getEndDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder type serves both layouts; a field whose id is absent from the inflated layout is
     * null, so each bind path must touch only the views its own layout has.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView deadline;
        public TextView useTime;
        public TextView useCar;
        public TextView amount;
        public TextView condition;
        public LinearLayout orderFitLayout; //模式布局
        public TextView maxDiscount; //最高可减
        public TextView money; //购券金额
        public TextView useDate; // 可用日期
        public TextView classification;

        public CouponViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            deadline = itemView.findViewById(R.id.tv_deadline);
            useTime = itemView.findViewById(R.id.tv_use_time);
            useCar = itemView.findViewById(R.id.tv_use_car);
            amount = itemView.findViewById(R.id.tv_amount);
            condition = itemView.findViewById(R.id.tv_condition);
            orderFitLayout = itemView.findViewById(R.id.llOrderFit);
            maxDiscount = itemView.findViewById(R.id.tvMaxDiscount);
            money = itemView.findViewById(R.id.tv_money);
            useDate = itemView.findViewById(R.id.tv_use_date);
            classification = itemView.findViewById(R.id.tv_classification);
        }
    }
}
