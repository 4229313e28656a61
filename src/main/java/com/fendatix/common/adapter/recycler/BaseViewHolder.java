/*
 * Holder type used by the RecyclerView adapter; it adds nothing to the child-view cache and
 * setters it inherits.
 */
package com.fendatix.common.adapter.recycler;

import android.view.View;

import com.fendatix.common.adapter.internal.SuperViewHolder;

/**
 * RecyclerView条目的ViewHolder, 缓存子View(见{@link SuperViewHolder})
 */
public class BaseViewHolder extends SuperViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
