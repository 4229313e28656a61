/*
 * Receives row clicks with the row view, its view type and its position.
 */
package com.fendatix.common.adapter;

import android.view.View;

/**
 * 条目点击
 */
public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
