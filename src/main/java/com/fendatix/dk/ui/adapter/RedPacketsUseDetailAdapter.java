/*
 * Binds one red-packet usage record per row: order id, usage date, reason and the amount used,
 * shown as a deduction.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.RedPacketsUseDetailBean;

import java.util.Calendar;
import java.util.List;

public class RedPacketsUseDetailAdapter extends SuperAdapter {



    public RedPacketsUseDetailAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (RedPacketsUseDetailBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, RedPacketsUseDetailBean item) {
        // Concatenating with an empty string turns the order id into text for setText.
        holder.setText(R.id.tvOrderid, item.getOrderId()+"");
        // The add time is epoch milliseconds, shown as a date only.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(item.getAddTime());
        holder.setText(R.id.tvUseTime, DateTimeUtils.formatDate(time.getTime(),"yyyy-MM-dd"));
        holder.setText(R.id.tvUseReson, item.getProfile());
        // The count is prefixed with "-" to show a deduction, so 5 shows as "-5".
        holder.setText(R.id.tvUseCount, "-" + item.getCount());
    }

}
