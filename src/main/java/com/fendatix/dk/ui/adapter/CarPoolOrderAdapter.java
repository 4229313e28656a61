/*
 * Binds carpool order list rows with a single layout, copying the order number, status text,
 * origin and destination addresses and creation time from each bean into fixed text views.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CarPoolOrderDetailBean;

import java.util.List;

/**
 * 拼车订单列表
 */
public class CarPoolOrderAdapter extends SuperAdapter<CarPoolOrderDetailBean> {

    public CarPoolOrderAdapter(Context context, List<CarPoolOrderDetailBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarPoolOrderDetailBean item) {

        holder.setText(R.id.order_id, String.valueOf(item.getOrderNo()));
        holder.setText(R.id.order_status, item.getOrderStatusTxt());
        holder.setText(R.id.order_startAdd, item.getOriginAddress());
        holder.setText(R.id.order_endAdd, item.getDestAddress());
        // createTime is shown exactly as the bean supplies it; unlike the work-order adapters, no
        // date formatting happens here.
        holder.setText(R.id.order_startTime, item.getCreateTime());

    }

}
