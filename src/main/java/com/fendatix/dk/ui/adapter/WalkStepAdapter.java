/*
 * Lists the steps of a walking route, each row showing the same walk icon and the step's
 * instruction text from the AMap WalkStep.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.amap.api.services.route.WalkStep;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;

import java.util.List;

public class WalkStepAdapter extends SuperAdapter {

    public WalkStepAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindStep((SuperViewHolder) holder, viewType, layoutPosition, (WalkStep) item);
    }

    public void bindStep(SuperViewHolder holder, int viewType, int layoutPosition, WalkStep item) {
        // The icon is the same for every step; only the text varies with the item.
        holder.setImageResource(R.id.image, R.mipmap.map_ic_map_route_type_walk);
        holder.setText(R.id.text, item.getInstruction());
    }
}
