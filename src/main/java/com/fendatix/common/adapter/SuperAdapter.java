/*
 * Serves one list of items to either a RecyclerView or a ListView from the same object.
 * RecyclerView calls go through getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder, and the ListAdapter methods reuse those same methods, so both widgets see the
 * same count, types and binding. Every change to the list or the header ends in
 * notifyDataSetChanged. The observer registered in the constructor passes that on to ListView
 * observers. Subclasses supply only onBind, which gets the header-inclusive position and the item
 * already looked up.
 */
package com.fendatix.common.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.fendatix.common.adapter.internal.IViewBindData;
import com.fendatix.common.adapter.internal.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter, 可用于RecyclerView和ListView. 单一布局或多种布局({@link IMulItemViewType}),
 * RecyclerView中可加一个头部View, 头部占位置0; onBind和点击给出的位置都包含头部, getItem的位置不含头部.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder>
        implements ListAdapter, IViewBindData<T, SuperViewHolder> {

    /**
     * Type given to position 0 when a header is set; onCreateViewHolder and onBindViewHolder test
     * for it before any data lookup.
     */
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    /**
     * The adapter's own list: constructors and addAll copy elements into it, so later changes to
     * the caller's list are not seen here.
     */
    private final List<T> mData = new ArrayList<>();
    /**
     * Read only when mMulItemViewType is null.
     */
    private int mLayoutResId;
    /**
     * Null means single-layout mode: every data row has view type 0 and inflates mLayoutResId.
     */
    private IMulItemViewType<T> mMulItemViewType;
    /**
     * At most one header; when non-null it takes position 0 and shifts every data row down by one.
     */
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the ListView observers, which are fed by the RecyclerView observer registered in the
     * constructor.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    /**
     * Delegates with a null chooser and then sets the layout id, so this instance runs in
     * single-layout mode.
     */
    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this(context, items, null);
        this.mLayoutResId = layoutResId;
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this.mContext = context;
        this.mMulItemViewType = mulItemViewType;
        if (items != null) mData.addAll(items);
        // ListView的观察者随RecyclerView的数据变化一起通知
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataSetObservable.notifyChanged();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live backing list; changing it directly sends no notification, so call
     * notifyDataSetChanged afterwards.
     */
    public List<T> getList() {
        return mData;
    }

    @Override
    public T getItem(int position) {
        // The index is into the data alone: with a header, adapter position 3 is getItem(2).
        return mData.get(position);
    }

    /**
     * Clears first, so a null argument leaves the adapter empty.
     */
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
     * Removes the first element equal to item by equals, and notifies even when nothing matched.
     */
    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Replaces any earlier header rather than adding a second one.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        mHeaderView = null;
        notifyDataSetChanged();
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
        // Example with a header: position 0 gives TYPE_HEADER, and position 3 gives dataPosition
        // 2, which goes with mData.get(2) to the chooser, or gives type 0 when there is no
        // chooser.
        if (position < getHeaderCount()) return TYPE_HEADER;
        int dataPosition = position - getHeaderCount();
        return mMulItemViewType == null ? 0 : mMulItemViewType.getItemViewType(dataPosition, mData.get(dataPosition));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single header view instance, so nothing is inflated for it.
        if (viewType == TYPE_HEADER) return new SuperViewHolder(mHeaderView);
        // viewType came from getItemViewType, so with a chooser it maps back to that row's layout.
        int layoutId = mMulItemViewType == null ? mLayoutResId : mMulItemViewType.getLayoutId(viewType);
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header view is left as given, with no click listener and no onBind.
        if (viewType == TYPE_HEADER) return;
        if (mOnItemClickListener != null) {
            // The listener receives the header-inclusive adapter position.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, viewType, position));
        }
        // onBind gets the header-inclusive position but the item at the data index; for example,
        // position 3 with a header binds mData.get(2).
        onBind(holder, viewType, position, mData.get(position - getHeaderCount()));
    }

    // ListAdapter

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs the number of distinct types, and without a chooser all data rows share
        // one.
        return mMulItemViewType == null ? 1 : mMulItemViewType.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        // A new row is created through the RecyclerView path and its holder is kept in the view's
        // tag, so a recycled convertView hands back its holder with no inflate or lookup.
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag();
        }
        // Binding reuses onBindViewHolder, so header skipping and click wiring match the
        // RecyclerView path.
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public boolean isEmpty() {
        // Counts the header, so a header with no data is not empty.
        return getItemCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // These observers hear only what mDataSetObservable sends, and the constructor's observer
        // drives it on every full-change notification.
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
