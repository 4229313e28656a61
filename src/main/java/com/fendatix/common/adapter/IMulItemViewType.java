/*
 * Lets one adapter choose a view type and a layout for each item.
 */
package com.fendatix.common.adapter;

/**
 * 多种条目布局
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T item);

    int getLayoutId(int viewType);
}
