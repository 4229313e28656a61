/*
 * Binds waiting-order rows for a list backed by SuperAdapter: onBind hands each item to bindOrder,
 * which fills the start time, origin and destination text and then colours and labels the status
 * view. Only status code 1 gets the wait colour; every other code, including unknown ones, falls
 * back to grey.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;

import java.util.List;

public class AwaitOrderAdapter extends SuperAdapter<AwaitOrderBean.OrderListBean> {
    private Context context;

    public AwaitOrderAdapter(Context context, List<AwaitOrderBean.OrderListBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    public void bindOrder(SuperViewHolder holder, int viewType, int layoutPosition, AwaitOrderBean.OrderListBean item) {
        holder.setText(R.id.tvPrimary, item.getStartTimeTxt());
        holder.setText(R.id.tvSecondary, item.getOriginAddress());
        holder.setText(R.id.tvThridary, item.getDestAddress());
        TextView tvOrderStatus = (TextView) holder.getView(R.id.tvOrderStatus);


        // The colour is set on every bind, not only for status 1, so a recycled row never keeps
        // the previous item's colour.
        switch (item.getStatus()) {
            case 1:
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.carpool_normal_wait));
                break;
            default:
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.carpool_text_gray_color));
                break;

        }

        tvOrderStatus.setText(item.getStatusText());

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AwaitOrderBean.OrderListBean item) {
        bindOrder(holder, viewType, layoutPosition, item);
    }
}
