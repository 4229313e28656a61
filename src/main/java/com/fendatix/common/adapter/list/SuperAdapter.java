/*
 * A BaseAdapter for ListView rows that all use one layout. getView inflates that layout once per
 * new row and keeps the holder in the row's tag. It then hands position, holder, view type and
 * item to the subclass's onBind.
 */
package com.fendatix.common.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的通用Adapter, 单一条目布局
 */
public abstract class SuperAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Copied from the constructor argument; replaceAll and clear notify the ListView after
     * changing it.
     */
    private final List<T> mData = new ArrayList<>();
    private final int mLayoutResId;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        if (items != null) mData.addAll(items);
    }

    protected abstract void onBind(int position, BaseViewHolder holder, int viewType, T item);

    public void replaceAll(List<T> items) {
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
            holder.itemView.setTag(holder);
        } else {
            // A recycled row came from this method, so its tag is the holder set above.
            holder = (BaseViewHolder) convertView.getTag();
        }
        // The view type is BaseAdapter's default, 0.
        onBind(position, holder, getItemViewType(position), getItem(position));
        return holder.itemView;
    }
}
