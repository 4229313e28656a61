/*
 * Click callback given the clicked row view, its view type and its position.
 */
package com.fendatix.common.adapter.recycler;

import android.view.View;

/**
 * 条目点击, 位置包含头部
 */
public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
