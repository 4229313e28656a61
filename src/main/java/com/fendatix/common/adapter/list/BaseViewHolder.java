package com.fendatix.common.adapter.list;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView条目的ViewHolder, 缓存子View
 */
public class BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    final View itemView;

    BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
