/*
 * Holder type for the ListView adapter; its package-private constructor means only classes in this
 * package create it.
 */
package com.fendatix.common.adapter.list;

import android.view.View;

import com.fendatix.common.adapter.internal.SuperViewHolder;

/**
 * ListView条目的ViewHolder, 缓存子View(见{@link SuperViewHolder})
 */
public class BaseViewHolder extends SuperViewHolder {

    BaseViewHolder(View itemView) {
        super(itemView);
    }
}
