/*
 * Binds the user's work-order rows with the order number, status text, plate, model, start time,
 * outlet, a package badge, a car image and a carpool button. Whether the carpool button shows
 * depends on order status, order state, a stored switch and whether the global ops config marks
 * the user as white-listed. Clicking the button opens the carpool route. The car image is loaded
 * with Glide, governed by a stored picture-on-network preference and the current Wi-Fi state.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.SharedPrefs;

import java.util.Date;
import java.util.List;

public class UnitOrderAdapter extends SuperAdapter<UnitOrderBean> {


    public UnitOrderAdapter(Context context, List<UnitOrderBean> items, int layoutId) {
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

        /*
          进入拼车页
         */
        boolean isOpenPool = (boolean) SharedPrefs.get(getContext(), "OPSLIMIT_TAG1", false);
        // Example: orderStatus 0 with state 2 shows the button when the OPSLIMIT_TAG1 switch is
        // off (its default); when the switch is on, it shows only if isWhiteUser is true. State 1,
        // 3 or 4, or any orderStatus other than 0 or 1, hides it.
        if (item.getOrderStatus() == 0 || item.getOrderStatus() == 1) {
            if (item.getState() == 1 || item.getState() == 3 || item.getState() == 4) {
                holder.getView(R.id.tvGoCarPool).setVisibility(View.GONE);
            } else {
                if (isOpenPool) {
                    boolean isPoolUser = GlobalContext.getInstance().getOpsConfigs().isWhiteUser();
                    if (isPoolUser) {
                        holder.getView(R.id.tvGoCarPool).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tvGoCarPool).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.tvGoCarPool).setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.getView(R.id.tvGoCarPool).setVisibility(View.GONE);
        }
        // The listener is set again on every bind and ignores the item, so every visible button
        // opens the same /carpool/main route.
        holder.getView(R.id.tvGoCarPool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                ARouter.getInstance().build("/carpool/main").navigation();

            }
        });


        // csoFlag 3 shows the order_pack marker; any other value hides it.
        if (item.getCsoFlag() == 3) {
            holder.setVisibility(R.id.order_pack, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.order_pack, View.GONE);
        }

        ImageView imageView = ((ImageView) holder.getView(R.id.order_carimg));

        // An empty image URL shows icon_car_temp. Otherwise the image loads on any network while
        // "penglong_pic_network" is true (its default), and only on Wi-Fi when it is false.
        if (!TextUtils.isEmpty(item.getCarImg())) {
            if (PreferenceUtils.getBoolean(mContext, "penglong_pic_network", true)) {

                Glide.with(mContext)
                        .load(item.getCarImg())
                        .placeholder(R.mipmap.icon_car_temp)
                        .error(R.mipmap.icon_car_temp)
                        .into(imageView);
            } else {
                if (NetworkUtils.isWifiByType(mContext)) {

                    Glide.with(mContext)
                            .load(item.getCarImg())
                            .placeholder(R.mipmap.icon_car_temp)
                            .error(R.mipmap.icon_car_temp)
                            .into(imageView);
                } else {
                    // Loading a null model through Glide replaces any earlier request on this
                    // recycled view and shows icon_car_temp, so the previous row's image is not
                    // left behind.
                    Glide.with(mContext)
                            .load((String) null)
                            .placeholder(R.mipmap.icon_car_temp)
                            .error(R.mipmap.icon_car_temp)
                            .into(imageView);
                }
            }
        } else {
            // An empty URL sets the placeholder directly, with no Glide request.
            imageView.setImageResource(R.mipmap.icon_car_temp);
        }

    }

}
