/*
 * Binds vehicle replacement record rows with one layout, setting the title, original plate,
 * replacement plate and replacement time from each response item.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CarRecordResponseItem;

import java.util.List;

public class CarRecordAdapter extends SuperAdapter<CarRecordResponseItem> {

    public CarRecordAdapter(Context context, List<CarRecordResponseItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override public void onBind(SuperViewHolder holder, int viewType, int layoutPosition,
        CarRecordResponseItem item) {
        // All four values are shown as returned with no formatting, so any format change belongs
        // in the bean or here.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_original_num_value, item.getOriginalCarNo());
        holder.setText(R.id.tv_change_num_value, item.getReplaceCarNo());
        holder.setText(R.id.tv_change_time_value, item.getReplaceTime());
    }
}
