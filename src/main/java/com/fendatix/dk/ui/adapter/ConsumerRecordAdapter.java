/*
 * Binds one consumption record per row: subject name, remaining balance, date added and signed
 * amount. The remaining balance and the amount are each put into a format string from the app
 * resources. The amount's color depends on its sign.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.ConsumerRecordBean;

import java.util.Date;
import java.util.List;

public class ConsumerRecordAdapter extends SuperAdapter {

    public ConsumerRecordAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (ConsumerRecordBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, ConsumerRecordBean item) {
        // Concatenating with an empty string turns whatever the getter returns into text, so a
        // null subject shows as "null".
        holder.setText(R.id.consumer_subject, item.getSubjectName() + "");
        // The remaining balance is inserted into the consumer_remain format string, which comes
        // from the app-wide context rather than the row's context.
        String remainstr = String.format(GlobalContext.getInstance().getResources().getString(R.string.consumer_remain),item.getRemain());
        holder.setText(R.id.consumer_remain, remainstr);
        // The add time is epoch milliseconds, shown as a date only, so the time of day is dropped.
        holder.setText(R.id.consumer_add,DateTimeUtils.formatDate(new Date(item.getAddTime()), "yyyy-MM-dd"));
        String amountstr = String.format(GlobalContext.getInstance().getResources().getString(R.string.cab_total_fee_detail),item.getRecordAmount());
        // Only amounts above zero get a "+" prefix and green text. Zero and negative amounts use
        // red and keep whatever sign the format string gives them: 5 shows as "+" followed by the
        // formatted 5, and -5 shows as just the formatted -5.
        if(item.getRecordAmount()>0){
            holder.setText(R.id.consumer_amount, "+"+amountstr);
            holder.setTextColor(R.id.consumer_amount, GlobalContext.getInstance().getResources().getColor(R.color.Text_green));
        }else{
            holder.setText(R.id.consumer_amount, amountstr);
            holder.setTextColor(R.id.consumer_amount, GlobalContext.getInstance().getResources().getColor(R.color.Text_red));
        }
    }


}
