/*
 * Binds a traffic-violation row: the time it happened, a status label chosen from a numeric code,
 * the address, the behaviour, the points and the fine, each with fixed Chinese labels or units.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.ViolationBean;

import java.util.Calendar;
import java.util.List;

public class ViolationAdapter extends SuperAdapter {
    
    public ViolationAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }
    
    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (ViolationBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, ViolationBean item) {
        // The happen time is epoch milliseconds, shown down to the minute.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(item.getCsvHappenTime());
        holder.setText(R.id.tv_violation_time, DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm"));
        String status = "";
        // Codes 1 and 2 both read "已处理", 0 reads "未处理" and 3 reads "等待查询". Any other code leaves
        // the status empty.
        switch (item.getCsvStatus()) {
            case 0:
                status = "未处理";
                break;
            case 1:
                status = "已处理";
                break;
            case 2:
                status = "已处理";
                break;
            case 3:
                status = "等待查询";
                break;
        }
        holder.setText(R.id.tv_violation_status, status);
        // The address and behaviour get label prefixes. The points and fine get unit suffixes, so
        // a score of 3 shows as "3分" and 200 shows as "200元".
        holder.setText(R.id.tv_violation_address, "地点：" + item.getCsvAddress());
        holder.setText(R.id.tv_violation_decipt, "违章：" + item.getCsvBehavior());
        holder.setText(R.id.tv_violation_score, item.getCsvScore() + "分");
        holder.setText(R.id.tv_violation_money, item.getCsvMoney() + "元");
    }
}
