/*
 * Binds a red-packet row: the remaining amount split into an integer part and a fractional part,
 * each in its own view, plus a validity range built from start and end times in epoch
 * milliseconds.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.RedPacketsBean;

import java.util.Calendar;
import java.util.List;

public class RedPacketsAdapter extends SuperAdapter {



    public RedPacketsAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (RedPacketsBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, RedPacketsBean item) {
        // The remaining amount goes into a resource format string, and that formatted text is what
        // gets split.
        String priceFormat = String.format(GlobalContext.getInstance().getResources().getString(R.string.money_redPackets_price), item.getCscRemain());
        // The split index comes from String.valueOf of the raw value, not from the formatted text.
        // The value's text must contain "." and the format must begin with the same integer
        // digits. For 12.5 the index is 2, so a formatted "12.50" splits into "12" and ".50".
        holder.setText(R.id.tvRedPacketsCount,  priceFormat.substring(0, (String.valueOf(item.getCscRemain())).indexOf(".")));
        holder.setText(R.id.tvRedPacketsFloat,  priceFormat.substring((String.valueOf(item.getCscRemain())).indexOf(".")));
        // Both ends are shown as dates only, as "·start至end有效".
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(item.getCscStartTime());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(item.getCscEndTime());
        holder.setText(R.id.tvUseDurTime, "·"+DateTimeUtils.formatDate(start.getTime(), "yyyy-MM-dd")+"至"+DateTimeUtils.formatDate(end.getTime(), "yyyy-MM-dd")+"有效");
    }

}
