/*
 * Renders one parking record per list row by writing its plate, pay status, location, time span
 * and fee into the row layout passed in by ParkListActivity.
 */
package com.fendatix.dk.park;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.ParkListItemBean;
import com.fendatix.dk.carpool.utils.DateHelper;

import java.util.List;

public class ParkListAdapter extends SuperAdapter<ParkListItemBean> {
    public ParkListAdapter(Context context, List<ParkListItemBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ParkListItemBean item) {
        // All binding lives in the public bindItem, so other code can fill a holder the same way.
        bindItem(holder, viewType, layoutPosition, item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, ParkListItemBean bean) {
        holder.setText(R.id.tv_car_num, bean.getCsspCarNo());
        holder.setText(R.id.tv_status, bean.getCsspPayStatus()==0?"未支付":"已支付");
        // Status 0 is shown in red_dark. Every other value uses carpool_text_prompt, unlike the
        // black used on the detail screen.
        holder.setTextColor(R.id.tv_status, bean.getCsspPayStatus()==0? mContext.getResources().getColor(R.color.red_dark):mContext.getResources().getColor(R.color.carpool_text_prompt));
        holder.setText(R.id.tv_address, bean.getCsspDistrict()+" "+bean.getCsspParkingName());
        // The row date reads as start time, a spaced dash, then end time, each formatted by
        // DateHelper.
        holder.setText(R.id.tv_date, DateHelper.formatMillis(bean.getCsspEnterTime())+" - "+ DateHelper.formatMillis(bean.getCsspExitTime()));
        holder.setText(R.id.tv_price, bean.getCsspParkingFee()+"元");
    }
}
