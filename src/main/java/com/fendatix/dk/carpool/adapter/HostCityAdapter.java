/*
 * Lists cities under initial-letter headers: onBind calls bindCity, which shows the letter only on
 * the first row or when it differs from the previous row's letter.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.mgr.HostCityInfoBean;

import java.util.List;

public class HostCityAdapter extends SuperAdapter<HostCityInfoBean> {
    private Context context;
    /**
     * The same list handed to SuperAdapter, kept to look up the previous row; rows sharing a
     * letter must sit together for one header per letter.
     */
    private List<HostCityInfoBean> cities;

    public HostCityAdapter(Context context, List<HostCityInfoBean> items, int layoutRes) {
        super(context, items, layoutRes);
        this.context = context;
        this.cities = items;
    }

    public void bindCity(SuperViewHolder holder, int viewType, int layoutPosition, HostCityInfoBean item) {
        // Takes the first character of the top title, so an empty title throws.
        String title = item.getTopTitle().substring(0, 1);
        if (layoutPosition == 0) {
            holder.setVisibility(R.id.tvPingYingTop, View.VISIBLE);
        } else {
            // E.g. "Baoding" after "Beijing" compares "B" with "B" and hides the header, while
            // "Chengdu" after them shows "C".
            String preTitle = cities.get(layoutPosition - 1).getTopTitle().substring(0, 1);
            if (preTitle.equals(title)) {
                holder.setVisibility(R.id.tvPingYingTop, View.GONE);
            } else {
                holder.setVisibility(R.id.tvPingYingTop, View.VISIBLE);
            }
        }

        holder.setText(R.id.tvPingYingTop, title);
        holder.setText(R.id.tvSHostName, item.getCityName());
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, HostCityInfoBean item) {
        bindCity(holder, viewType, layoutPosition, item);
    }
}
