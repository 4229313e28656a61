/*
 * Shows walking routes from the AMap route search as rows with a summary text, a duration in
 * minutes and a distance, and hides the walkLength and lastSeparator views on every row.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.route.WalkPath;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.TimeFormatter;

import java.util.List;

public class WalkPathAdapter extends SuperAdapter {

    public WalkPathAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindPath((SuperViewHolder) holder, viewType, layoutPosition, (WalkPath) item);
    }

    public void bindPath(SuperViewHolder holder, int viewType, int layoutPosition, WalkPath item) {
        holder.setText(R.id.road, BeanFormatUtils.getWalkPathSummary(item));
        holder.setText(R.id.time, TimeFormatter.formatMinutes(item.getDuration()));
        // getDistance is divided by 1000 before it is formatted into route_item_miles, so 1500
        // becomes 1.5.
        holder.setText(R.id.length, String.format(GlobalContext.getInstance().getResources().getString(R.string.route_item_miles), item.getDistance() / 1000.f));
        holder.setVisibility(R.id.walkLength, View.GONE);
        holder.setVisibility(R.id.lastSeparator, View.GONE);
    }
}
