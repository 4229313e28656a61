/*
 * Binds approval work-order rows by showing one of two sections in the same layout. A positive
 * special value shows ll_ask and fills its *_call views; otherwise ll_user is shown and filled
 * with the user, submit time, duration, order type and start time. Times come from the bean as
 * epoch-millisecond values and are wrapped in Date before formatting.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.util.BeanFormatUtils;

import java.util.Date;
import java.util.List;

public class ApprovalOrderAdapter extends SuperAdapter<UnitOrderBean> {

    public ApprovalOrderAdapter(Context context, List<UnitOrderBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, UnitOrderBean item) {
        // Both sections are toggled on every bind, so a recycled row never keeps the other
        // branch's visibility. A special value of zero or below takes the else branch.
        if(item.getSpecial()>0){
            holder.setVisibility(R.id.ll_ask, View.VISIBLE);
            holder.setVisibility(R.id.ll_user, View.GONE);
            holder.setText(R.id.approval_user_call, item.getUserName());
            holder.setText(R.id.approval_create_call, DateTimeUtils.getSimpleTimeDesc(new Date(item.getAddTime())));
            holder.setText(R.id.approval_profile_call, item.getProfile()+"：");
            holder.setText(R.id.approval_startTime_call, DateTimeUtils.formatDate(new Date(item.getStartTime()), "yyyy-MM-dd HH:mm"));
            // The route shows the start outlet, an arrow, then the finish outlet; a null part
            // appears as the text "null" through string concatenation.
            holder.setText(R.id.approval_address_call, item.getCsoAddress() + " → " + item.getFinishOutletsAddr());
        }else{
            holder.setVisibility(R.id.ll_ask, View.GONE);
            holder.setVisibility(R.id.ll_user, View.VISIBLE);
            //用户名
            holder.setText(R.id.approval_user, item.getUserName());
            //提交时间
            holder.setText(R.id.approval_create, DateTimeUtils.getSimpleTimeDesc(new Date(item.getAddTime())));
            holder.setText(R.id.approval_profile, item.getProfile() + "：");
            //用车时间
            holder.setText(R.id.approval_timedur, "用车" + DateTimeUtils.getTimeDesc(new Date(item.getStartTime()), new Date(item.getFinishTime())));
            //工单类型
            holder.setText(R.id.approval_type, BeanFormatUtils.getUnitOrderTypeText(item));
            //开始时间
            holder.setText(R.id.approval_start, DateTimeUtils.formatDate(new Date(item.getStartTime()), "yyyy-MM-dd HH:mm"));
        }
    }
}
