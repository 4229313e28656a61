/*
 * Fills one list row per bus route option: onBind casts the holder and item and hands them to
 * bindBusPath, which writes the summary, duration, total distance and walking distance into the
 * row's views.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.amap.api.services.route.BusPath;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.TimeFormatter;

import java.util.List;

public class BusPathAdapter extends SuperAdapter {
    @Override
    public void onBind(Object dataObjectHolder, int pos, int itemType, Object value) {
        // The casts assume every item in the list is a BusPath and the holder is a
        // SuperViewHolder; any other type throws ClassCastException here.
        bindBusPath((SuperViewHolder) dataObjectHolder, pos, itemType, (BusPath) value);
    }

    public BusPathAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindBusPath(SuperViewHolder holder, int position, int viewType, final BusPath busPath) {
        // 设置路线的摘要
        holder.setText(R.id.road, BeanFormatUtils.getBusPathSummary(busPath));
        // 设置路线耗时
        holder.setText(R.id.time, TimeFormatter.formatMinutes(busPath.getDuration()));
        // 设置路线路程
        holder.setText(R.id.length, String.format(GlobalContext.getInstance().getResources().getString(R.string.route_item_miles), busPath.getDistance() / 1000));
        // 设置步行路程
        holder.setText(R.id.walkLength, String.format(GlobalContext.getInstance().getResources().getString(R.string.route_item_walk_miles), (int) busPath.getWalkDistance()));
    }
}
