/*
 * Fills a car row with plate number, model name, price, fuel or battery details, distance from an
 * origin point and a preview image. The price text depends on the type set by setType:
 * "normalFragment" shows per-minute and per-day fees, and anything else, including null, shows a
 * single price. The origin coordinates come only from the five-argument constructor; with the
 * three-argument one they stay 0 and the distance line is not set. Image loading depends on a
 * stored preference and on Wi-Fi, and the help icon reports its row position to the listener from
 * setListener.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import app.util.SpanBuilder;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.util.BeanFormatUtils;

import java.util.List;

public class UnitCarsAdapter extends SuperAdapter{
    /**
     * 0 means no origin; the distance branch in bindCar needs both coordinates to be non-zero.
     */
    private double originLat = 0d;
    private double originLng = 0d;
    private String type;

    public UnitCarsAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    public UnitCarsAdapter(Context context, List<UnitCarsBean> roundCars, int layoutResId, double originLatitude, double originLongtitude) {
        super(context, roundCars, layoutResId);
        this.originLat = originLatitude;
        this.originLng = originLongtitude;
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
            bindCar((SuperViewHolder) holder, viewType, layoutPosition, (UnitCarsBean) item);
    }

    public void bindCar(SuperViewHolder holder, int viewType, int layoutPosition, UnitCarsBean item) {
            holder.setText(R.id.unit_car_no, item.getCarno());
            holder.setText(R.id.unit_car_type, item.getCarmodel().getName());
        // equals is called on the literal, so a null type takes the else branch without throwing.
        if ("normalFragment".equals(type)){
            holder.setText(R.id.unit_car_outlets, new SpanBuilder()
                    .appendWithSpans(String.valueOf(item.getFeePerMin()), new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                    .append("元/分钟")
                    .appendWithSpans("  " + String.valueOf(item.getFeePerDay()), new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                    .append("元/天"));
        }else{
            holder.setText(R.id.unit_car_outlets,new SpanBuilder()
                    .appendWithSpans(String.valueOf(item.getMealPrice()),new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                    .append("元")
            );
        }
        // Electric models show range in km and battery text and hide the oil view. Other models
        // show the oil percentage and hide both electric views, so each bind resets whatever
        // visibility a recycled view carries.
        if (BeanFormatUtils.isElectricModel(item.getCarmodel())) {
            holder.setText(R.id.unit_car_endurance, BeanFormatUtils.getEnduranceText(item) + "km");
            holder.setText(R.id.unit_car_ev, BeanFormatUtils.getEvBatteryText(item));
            holder.setVisibility(R.id.unit_car_oil, View.GONE);
            holder.setVisibility(R.id.unit_car_endurance, View.VISIBLE);
            holder.setVisibility(R.id.unit_car_ev, View.VISIBLE);
        } else {
            holder.setText(R.id.unit_car_oil, BeanFormatUtils.getOilText(item) + "%");
            holder.setVisibility(R.id.unit_car_oil, View.VISIBLE);
            holder.setVisibility(R.id.unit_car_endurance, View.GONE);
            holder.setVisibility(R.id.unit_car_ev, View.GONE);
        }
        // Both coordinates must be non-zero, so a point exactly on the equator or the prime
        // meridian counts as no origin.
        if (originLng != 0d && originLat != 0d ) {
                holder.setVisibility(R.id.layout_outlets, View.VISIBLE);
                if ("normalFragment".equals(type)){
                    holder.setText(R.id.unit_car_outlets,new SpanBuilder()
                            .appendWithSpans(String.valueOf(item.getFeePerMin()),new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                            .append("元/分钟")
                            .appendWithSpans("  " + String.valueOf(item.getFeePerDay()),new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                            .append("元/天"));
                }else{
                    holder.setText(R.id.unit_car_outlets,new SpanBuilder()
                                    .appendWithSpans(String.valueOf(item.getMealPrice()),new ForegroundColorSpan(getContext().getResources().getColor(R.color.Text_loginRed)))
                                    .append("元")
                    );
                }

                // The value from distanceBetween is divided by 1000 before it is formatted into
                // units_car_distance, so 2500 becomes 2.5.
                holder.setText(R.id.unit_car_dur, String.format(mContext.getResources().getString(R.string.units_car_distance), BeanFormatUtils.distanceBetween(originLat, originLng, item.getOutletsLatitude(), item.getOutletsLongitude()) / 1000.0f));
                holder.setImageResource(R.id.unit_car_img, R.mipmap.icon_car_temp);
        } else {
            holder.setVisibility(R.id.layout_outlets, View.VISIBLE);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.unit_car_img);
        if (!TextUtils.isEmpty(item.getPreviewimg())) {
            // When the preference is unset it defaults to true and images always load through
            // Glide. When it is false they load only on Wi-Fi, and otherwise the placeholder icon
            // is shown.
            if (PreferenceUtils.getBoolean(GlobalContext.getInstance(), "penglong_pic_network", true)) {
                com.bumptech.glide.Glide.with(mContext).load(item.getPreviewimg()).placeholder(R.mipmap.icon_car_temp).error(R.mipmap.icon_car_temp).into(imageView);
            }else{
                if (NetworkUtils.isWifiByType(GlobalContext.getInstance())) {
                    com.bumptech.glide.Glide.with(mContext).load(item.getPreviewimg()).placeholder(R.mipmap.icon_car_temp).error(R.mipmap.icon_car_temp).into(imageView);
                } else {
                    imageView.setImageResource(R.mipmap.icon_car_temp);
                }
            }
        } else {
            // Rows without a preview URL get the placeholder set directly, which also replaces any
            // image left in a recycled view.
            imageView.setImageResource(R.mipmap.icon_car_temp);
        }
        holder.getView(R.id.ivHelpDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutPosition is the one captured at bind time. listener is read at click time,
                // so it must be set with setListener before a help icon is tapped.
                listener.onHelpClick(v, layoutPosition);
            }
        });
    }

    public void setType(String type){
        this.type = type;
    }

    private OnHelpClickCallback listener;
    public void setListener(OnHelpClickCallback l) {
        this.listener = l;
    }
    public interface OnHelpClickCallback {
        void onHelpClick(View v, int position);
    }
}
