/*
 * Binds the same work-order rows as the Glide-based adapter, but without the carpool button or
 * package badge, and loads the car image with Picasso. Image requests are resized to the ImageView
 * with center-crop. Each is tagged with the application-wide GlobalContext instance, so they can
 * be paused or cancelled together by that tag.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.util.BeanFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class UnitOrderPicassoAdapter extends SuperAdapter<UnitOrderBean> {


    public UnitOrderPicassoAdapter(Context context, List<UnitOrderBean> items, int layoutId) {
        super(context, items, layoutId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, UnitOrderBean item) {

        // Concatenating with "" turns the id into text.
        holder.setText(R.id.order_id, item.getOrderId() + "");
        holder.setText(R.id.order_status, BeanFormatUtils.getUnitOrderStatusText(item));
        holder.setText(R.id.order_carno, item.getCarno());
        holder.setText(R.id.order_carmodel, item.getCarmodelname());
        // startTime is epoch milliseconds, shown as month, day and time without a year.
        holder.setText(R.id.order_start, DateTimeUtils.formatDate(new Date(item.getStartTime()), "MM月dd日 HH:mm"));
        holder.setText(R.id.order_outlets, item.getCsoName());

        ImageView imageView=((ImageView) holder.getView(R.id.order_carimg));
        // Empty URL shows icon_car_temp. Otherwise the image loads when "penglong_pic_network" is true
        // (the default) or when on Wi-Fi.
        if (!TextUtils.isEmpty(item.getCarImg())) {
            // The preference and network state are read through GlobalContext, not through the
            // adapter's own context.
            if (PreferenceUtils.getBoolean(GlobalContext.getInstance(), "penglong_pic_network", true)) {
                Picasso.with(GlobalContext.getInstance())
                        .load(item.getCarImg())
                        .fit().centerCrop()
                        .placeholder(R.mipmap.icon_car_temp)
                        .error(R.mipmap.icon_car_temp)
                        .tag(GlobalContext.getInstance())
                        .into(imageView);
            } else {
                if (NetworkUtils.isWifiByType(GlobalContext.getInstance())) {
                    Picasso.with(GlobalContext.getInstance())
                            .load(item.getCarImg())
                            .fit().centerCrop()
                            .placeholder(R.mipmap.icon_car_temp)
                            .error(R.mipmap.icon_car_temp)
                            .tag(GlobalContext.getInstance())
                            .into(imageView);
                } else {
                    // Cancelling first stops a request that an earlier bind started for this
                    // recycled view from later replacing the placeholder.
                    Picasso.with(GlobalContext.getInstance()).cancelRequest(imageView);
                    imageView.setImageResource(R.mipmap.icon_car_temp);
                }
            }
        } else {
            // An empty URL sets the placeholder directly, with no Picasso request.
            imageView.setImageResource(R.mipmap.icon_car_temp);
        }

    }

}
