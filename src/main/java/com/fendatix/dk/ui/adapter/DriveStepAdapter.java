/*
 * Shows each driving step as a fixed car icon beside the step's instruction text, with onBind
 * casting the item to DriveStep and delegating to bindDriveStep.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.amap.api.services.route.DriveStep;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;

import java.util.List;

public class DriveStepAdapter extends SuperAdapter {
    @Override
    public void onBind(Object dataObjectHolder, int pos, int itemType, Object value) {
        bindDriveStep((SuperViewHolder) dataObjectHolder, pos, itemType, (DriveStep) value);
    }

    public DriveStepAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindDriveStep(SuperViewHolder holder, int position, int viewType, final DriveStep driveStep) {
        // Every driving step uses the same icon, unlike bus steps, which switch between a bus and
        // a walk icon.
        holder.setImageResource(R.id.image, R.mipmap.map_ic_map_route_type_drive);
        holder.setText(R.id.text, driveStep.getInstruction());
    }
}
