/*
 * Callback that fills one holder with one item's data.
 */
package com.fendatix.common.adapter.internal;

/**
 * 把一条数据绑定到ViewHolder
 */
public interface IViewBindData<T, VH> {

    void onBind(VH holder, int viewType, int layoutPosition, T item);
}
