/*
 * Shows tip messages in a RecyclerView-based SuperAdapter with one TextView per row, and lets
 * callers fetch the tip at an adapter position.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fendatix.common.adapter.recycler.BaseViewHolder;
import com.fendatix.common.adapter.recycler.SuperAdapter;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.TopTipBean;

import java.util.List;

public class TopTipAdapter extends SuperAdapter {

    public TopTipAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Nullable
    public TopTipBean getTip(int adapterPosition) {
        List<TopTipBean> data = getList();
        // Positions are data indices directly: with two tips, 0 and 1 return tips while 2 or -1
        // return null, and an empty list returns null for every position.
        if (adapterPosition < 0 || adapterPosition > data.size() - 1) {
            return null;
        }
        return data.get(adapterPosition);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, Object item) {
        bindTip(viewType, holder, position, (TopTipBean) item);
    }

    public void bindTip(int viewType, BaseViewHolder holder, int position, TopTipBean item) {
        TextView textView = (TextView) holder.getView(R.id.text);
        textView.setText(item.getMessage());
    }
}
