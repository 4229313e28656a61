/*
 * Serves one list to a RecyclerView with a single row layout and an optional header at position 0.
 * getItemCount and getItemViewType count the header, and onCreateViewHolder either wraps the
 * header view or inflates the row layout. onBindViewHolder wires the click listener and then calls
 * onBind for data rows only.
 */
package com.fendatix.common.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的通用Adapter, 单一条目布局, 可加一个头部View(位置0).
 * 点击给出的位置包含头部(头部也可点击), onBind给出的是数据位置.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Type of the header row; data rows are always type 0.
     */
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final int mLayoutResId;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        if (items != null) mData.addAll(items);
    }

    /**
     * realPosition is the index into the data list, already shifted past the header.
     */
    public abstract void onBind(int viewType, BaseViewHolder holder, int realPosition, T item);

    /**
     * Live backing list; direct changes send no notification.
     */
    public List<T> getList() {
        return mData;
    }

    public void replaceAll(List<T> items) {
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier header; when the first one is set, the count and all data positions
     * shift by one.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) return new BaseViewHolder(mHeaderView);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (mOnItemClickListener != null) {
            // Set before the header check, so the header row is clickable too and is reported with
            // TYPE_HEADER and position 0.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, viewType, position));
        }
        if (viewType == TYPE_HEADER) return;
        // Example: with a header, position 3 binds mData.get(2) and onBind receives 2.
        int realPosition = position - getHeaderCount();
        onBind(viewType, holder, realPosition, mData.get(realPosition));
    }
}
