/*
 * Binds journey rows in a SuperAdapter list: onBind calls bindJourney, which fills driver, route,
 * distance and price fields, sets the invite hint's selected state and wires click handlers to
 * OnJourneyActionListener. The piece icon and the price both report onPieceClick with the journey
 * id, while the hint reports onInviteClick with the item and its text view.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.JourneyListItem;
import com.fendatix.dk.carpool.utils.ImageLoader;

import java.util.List;

public class JourneyListAdapter extends SuperAdapter<JourneyListItem> {
    private Context context;

    public JourneyListAdapter(Context context, List<JourneyListItem> items, int layoutRes) {
        super(context, items, layoutRes);
        this.context = context;
    }

    public void bindJourney(SuperViewHolder holder, int viewType, int layoutPosition, JourneyListItem item) {
        holder.getView(R.id.llCarOwnerMoney).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvCarOwnerNum).setVisibility(View.VISIBLE);
        holder.setText(R.id.tvCarOwnerNum, item.getCarNo());
        holder.setText(R.id.tvFullName, item.getName());
        holder.setText(R.id.tvEvaluate, item.getScore() + "");
        TextView teamView = ((TextView) holder.getView(R.id.tvCarOwnerNum));
        teamView.setVisibility(View.VISIBLE);
        teamView.setText(buildCarpoolText(item.getCarpoolPercent(), item.getCarpoolNum()));

        holder.setText(R.id.tvOrderTime, item.getStartTimeTxt());

        holder.setText(R.id.tvStartPoint, StringUtils.substringCityChar(item.getOriginAddress()));

        TextView tvSotp = (TextView) holder.getView(R.id.tvStartPointDistance);
        tvSotp.setVisibility(View.VISIBLE);
        tvSotp.setText(item.getOriginDistance());
        holder.setText(R.id.tvEndPoint, StringUtils.substringCityChar(item.getDestAddress()));
        TextView tvEppt = (TextView) holder.getView(R.id.tvEndPointDistance);
        tvEppt.setVisibility(View.VISIBLE);
        tvEppt.setText(item.getDestDistance());

        RelativeLayout ll = (RelativeLayout) holder.getView(R.id.llMoney);
        ll.setVisibility(View.GONE);

        TextView textView = (TextView) holder.getView(R.id.tv_hint);
        textView.setText(R.string.txt_colleague_sure);

        // The selected state follows isInvite on every bind, so a recycled row drops the previous
        // item's state and the layout can style the hint by selection.
        if (item.isInvite()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }

        ((ImageView) holder.getView(R.id.ivPiece)).setOnClickListener(v-> journeyListener.onPieceClick(item.getJourneyId()));
        holder.setText(R.id.tv_hint_text, context.getString(R.string.txt_looking_for_carowner));
        holder.setText(R.id.tvPrice, item.getMoney());
        holder.getView(R.id.tvPrice).setOnClickListener(v-> journeyListener.onPieceClick(item.getJourneyId()));

        ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);

        ImageLoader.loadCircleImage(item.getHeadImage(), ivHead);

        // The hint view is passed along so the listener can update it directly.
        textView.setOnClickListener(v-> journeyListener.onInviteClick(item, textView));

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JourneyListItem item) {
        bindJourney(holder, viewType, layoutPosition, item);

    }

    /**
     * E.g. num 3 and text "T" give "同行3人 · " followed by "T顺路" in colour #00A0E8.
     */
    private Spanned buildCarpoolText(String text, int num) {
        return Html.fromHtml("同行" + num + "人" + " · " +
                "<font color='#00A0E8' >" + text + "顺路</font>");
    }

    /**
     * Null until setJourneyListener is called; every click handler above calls it directly, so it
     * must be set before rows are clicked.
     */
    private OnJourneyActionListener journeyListener;

    public void setJourneyListener(OnJourneyActionListener listener) {
        this.journeyListener = listener;
    }

    public interface OnJourneyActionListener {

        void onPieceClick(long jId);

        void onInviteClick(JourneyListItem item, TextView tvInvite);
    }

}
