/*
 * Fills each special-order row with its start time, its from and to addresses, and a status line
 * built by BeanFormatUtils, using the single row layout passed to the constructor.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.util.BeanFormatUtils;

import java.util.Date;
import java.util.List;

public class SpecialsOrderAdapter extends SuperAdapter {

    public SpecialsOrderAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindOrder((SuperViewHolder) holder, viewType, layoutPosition, (SpecialsOrderBean) item);
    }

    public void bindOrder(SuperViewHolder holder, int viewType, int layoutPosition, SpecialsOrderBean item) {
        // The chevron is made visible on every bind, so a recycled view never keeps it hidden.
        holder.setVisibility(R.id.order_chevron, View.VISIBLE);
        // Date takes getStartTime as milliseconds, and the pattern shows month, day, hour and
        // minute with the literal 月 and 日 markers.
        holder.setText(R.id.order_create, DateTimeUtils.formatDate(new Date(item.getStartTime()), "MM月dd日 HH:mm"));
        holder.setText(R.id.order_from, item.getFromAddr());
        holder.setText(R.id.order_to, item.getToAddr());
        holder.setText(R.id.order_status, BeanFormatUtils.getSpecialOrderStatusDetail(item));
    }
}
