/*
 * Binds one area per row: the area name, then a contact list rebuilt inside llConcat with one
 * TextItemBuilder row per detail entry. Each entry shows a user and a mobile number.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.IdentifyBean;
import com.fendatix.dk.util.TextItemBuilder;

import java.util.List;

public class IdentifyAdapter extends SuperAdapter {


    public IdentifyAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (IdentifyBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, IdentifyBean item) {
        holder.setText(R.id.tvAreaName, item.getArea());

        LinearLayout llConcat = (LinearLayout) holder.getView(R.id.llConcat);
        // Recycled rows still hold the previous area's contacts, so the container is emptied
        // first.
        llConcat.removeAllViews();

        // getDetail must not be null. An empty list leaves the container empty.
        int length = item.getDetail().size();
        // The third element is visible on every row except the last. With 3 entries it shows for
        // indices 0 and 1 only.
        for (int i = 0; i < length; i++) {
            llConcat.addView(TextItemBuilder.TextItemHolder.create(mContext, llConcat)
                    .setPrimaryText(item.getDetail().get(i).getUser())
                    .setSecondaryText(item.getDetail().get(i).getMobile())
                    .setThirdVisible(i != length - 1)
                    .getView());
        }
    }
}
