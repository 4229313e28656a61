/*
 * Fills SuperAdapter rows with a journey's driver name, car model, score, match percentage, start
 * time with seat count, shortened start and end addresses with their distances, and a round
 * avatar. onBind passes straight to bindItem. The tv_hint view acts as an invite button: it is
 * selected when item.isInvite() is true, and a click on a selected hint passes the item and that
 * view to the OnInviteListener given through setListener.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.JourneyListItem;
import com.fendatix.dk.carpool.utils.ImageLoader;

import java.util.List;

public class JourneyInviteAdapter extends SuperAdapter<JourneyListItem> {
    private Context context;

    public JourneyInviteAdapter(Context context, List<JourneyListItem> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder superViewHolder, int i, int i1, JourneyListItem journeyListItem) {
        bindItem(superViewHolder, i, i1, journeyListItem);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, final JourneyListItem item) {
        holder.getView(R.id.tvLicensePlateNum).setVisibility(View.VISIBLE);
        holder.setText(R.id.tvLicensePlateNum, item.getCarModel());
        // Concatenating "" turns the numeric score into text for setText.
        holder.setText(R.id.tvEvaluate, item.getScore() + "");
        holder.getView(R.id.tvPercentage).setVisibility(View.VISIBLE);
        holder.setText(R.id.tvPercentage, item.getCarpoolPercent() + "顺路");
        // Combines the start time text with the seat count into one line.
        holder.setText(R.id.tvOrderTime, item.getStartTimeTxt() + "·可搭" + item.getCarpoolNum() + "人");
        holder.setText(R.id.tvFullName, item.getName());
        // The hint is reset to the invitation text on every bind, because a recycled row may still
        // show the invited text set further down.
        holder.setText(R.id.tv_hint,  context.getString(R.string.txt_invitation_to_order));
        holder.setText(R.id.tvStartPoint, StringUtils.substringCityChar(item.getOriginAddress()));
        TextView tvStartPointDistance = (TextView) holder.getView(R.id.tvStartPointDistance);
        tvStartPointDistance.setVisibility(View.VISIBLE);
        tvStartPointDistance.setText(item.getOriginDistance());
        holder.setText(R.id.tvEndPoint, StringUtils.substringCityChar(item.getDestAddress()));
        TextView tvEndPointDistance = (TextView) holder.getView(R.id.tvEndPointDistance);
        tvEndPointDistance.setVisibility(View.VISIBLE);
        tvEndPointDistance.setText(item.getDestDistance());
        // The money block is always hidden in this list.
        holder.getView(R.id.llMoney).setVisibility(View.GONE);
        holder.setText(R.id.tv_hint_text, context.getString(R.string.txt_looking_for_passenger));
        ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);
        ImageLoader.loadCircleImage(item.getHeadImage(), ivHead);
        final TextView tv2 = (TextView) holder.getView(R.id.tv_hint);
        //是否已接受该用户的邀请
        if (item.isInvite()) {
            tv2.setSelected(true);
        } else {
            // A journey that cannot be invited is shown deselected and labelled as already
            // invited, and the click check below then ignores it.
            tv2.setSelected(false);
            tv2.setText(R.string.txt_invited);
        }

        // A new click listener replaces the previous one on each bind, so the closure always
        // refers to the row's current item.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselected hints ignore clicks. A listener must be set through setListener
                // before a selected hint is clicked, because it is called with no null check.
                if (!tv2.isSelected()) {
                    return;
                }
                if (item.isInvite()) {
                    listener.onInvite(item, tv2);
                }
            }
        });
    }

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    private OnInviteListener listener;

    public interface OnInviteListener {
        void onInvite(JourneyListItem item, TextView textView);
    }
}
