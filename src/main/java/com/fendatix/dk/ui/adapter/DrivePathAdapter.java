/*
 * Fills one row per driving route option using the same view ids as the bus route rows for
 * summary, duration and distance, and hides the walking fields that a drive has no value for.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.route.DrivePath;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.TimeFormatter;

import java.util.List;

public class DrivePathAdapter extends SuperAdapter {
    @Override
    public void onBind(Object dataObjectHolder, int pos, int itemType, Object value) {
        bindDrivePath((SuperViewHolder) dataObjectHolder, pos, itemType, (DrivePath) value);
    }

    public DrivePathAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindDrivePath(SuperViewHolder holder, int position, int viewType, final DrivePath drivePath) {
        // 设置路线的摘要
        holder.setText(R.id.road, BeanFormatUtils.getDrivePathSummary(drivePath));
        // 设置路线耗时
        holder.setText(R.id.time, TimeFormatter.formatMinutes(drivePath.getDuration()));
        // 设置路线路程
        holder.setText(R.id.length, String.format(GlobalContext.getInstance().getResources().getString(R.string.route_item_miles), drivePath.getDistance() / 1000));
        // Both views are only ever set to GONE here, so they stay hidden in every row this adapter
        // binds.
        holder.setVisibility(R.id.walkLength, View.GONE);
        holder.setVisibility(R.id.lastSeparator, View.GONE);
    }
}
