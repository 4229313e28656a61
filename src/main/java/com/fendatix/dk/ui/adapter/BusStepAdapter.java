/*
 * Shows each segment of a bus route as an icon plus a line of text, with onBind casting the item
 * to BusStep and delegating to bindBusStep.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;

import com.amap.api.services.route.BusStep;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.util.BeanFormatUtils;

import java.util.List;

public class BusStepAdapter extends SuperAdapter {
    @Override
    public void onBind(Object dataObjectHolder, int pos, int itemType, Object value) {
        bindBusStep((SuperViewHolder) dataObjectHolder, pos, itemType, (BusStep) value);
    }

    public BusStepAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindBusStep(SuperViewHolder holder, int position, int viewType, final BusStep busStep) {
        // A step that carries a bus line gets the bus icon; any step whose bus line is null gets
        // the walk icon.
        if (busStep.getBusLine() != null) {
            holder.setImageResource(R.id.image, R.mipmap.map_ic_map_route_type_bus);
        } else {
            holder.setImageResource(R.id.image, R.mipmap.map_ic_map_route_type_walk);
        }
        // viewType is passed through so the description helper can vary its text by row type.
        holder.setText(R.id.text, BeanFormatUtils.getBusStepDescription(busStep, viewType));
    }
}
