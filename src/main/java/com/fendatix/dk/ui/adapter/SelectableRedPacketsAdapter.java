/*
 * Lists red packets as selectable rows below a fixed first row at position 0, so adapter positions
 * are shifted by one from data indices. A set of selected adapter positions drives the checked
 * state. Each row click calls toggleSelection, which adds or removes the position and refreshes
 * the list, while a click on the first row empties the set and runs the Action instead.
 * getSelectedBeans maps the stored positions back to beans through getBean.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.RedPacketsBean;
import com.fendatix.dk.ui.callback.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SelectableRedPacketsAdapter extends RecyclerView.Adapter {

    /** View types. */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<RedPacketsBean> data;
    private Action listener;
    /**
     * Holds adapter positions, not data indices: position p refers to data index p - 1. setData
     * and addData leave the set as is, so stored positions then point at whatever beans sit there.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public SelectableRedPacketsAdapter(Context context, List<RedPacketsBean> data, Action listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<RedPacketsBean> data) {
        // Copies the incoming list, so later changes to the caller's list are not seen here; null
        // becomes an empty list.
        this.data = null == data ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<RedPacketsBean> data) {
        if (null == data) return;
        if (null == this.data) {
            this.data = new ArrayList<>();
        }
        // Appends to the current list, which is the caller's own list object if it came from the
        // constructor.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_EMPTY == viewType) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_redpackets_selectable_empty, parent, false));
        } else {
            return new ItemVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_redpackets_selectable, parent, false));
        }
    }

    /**
     * Returns the number of selected positions.
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public ArrayList<RedPacketsBean> getSelectedBeans() {
        ArrayList<RedPacketsBean> beans = new ArrayList<>();
        if (selectedPositions.isEmpty()) return beans;
        // A set holding only position 0 contains no bean to return.
        if (selectedPositions.size() == 1 && selectedPositions.contains(0)) return beans;
        for (int p: selectedPositions) {
            // getBean returns null for position 0 and for any position past the data, so those
            // entries are skipped. The result follows HashSet iteration order, not list order.
            RedPacketsBean bean = getBean(p);
            if (null != bean) {
                beans.add(bean);
            }
        }
        return beans;
    }

    public RedPacketsBean getBean(int adapterPosition) {
        // Shifts past the first row: with three beans, positions 1 to 3 map to indices 0 to 2,
        // while positions 0 and 4 give null.
        int p = adapterPosition - 1;
        if (p < 0 || null == data || p > data.size() - 1) {
            return null;
        }
        return data.get(p);
    }

    /**
     * Toggle the selection state of an item.
     * <p>
     * Clicking position 0 clears the whole selection and notifies the listener.
     *
     * @param position Position of the item to toggle the selection state
     */
    protected void toggleSelection(int position) {
        boolean shouldNotify;
        if (selectedPositions.contains(position)) {
            /** 已经选中. 点击则取消. */
            shouldNotify = selectedPositions.remove(position);
        } else {
            /** 未选中. 点击则选中. */
            if (position == 0) {
                /** 点击了选项 0 - 清空所有选中项. */
                selectedPositions.clear();
                listener.run();
                // Returns before the notifyDataSetChanged below, so no notifyDataSetChanged runs
                // on this path.
                return;
            }
            shouldNotify = selectedPositions.add(position);
        }
        if (shouldNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on view type, which getItemViewType sets to TYPE_EMPTY only for position 0.
        if (TYPE_EMPTY == holder.getItemViewType()) {
            ((EmptyViewHolder) holder).setChecked(selectedPositions.contains(0));
        } else {
            ItemVH vh = (ItemVH) holder;
            vh.setChecked(selectedPositions.contains(position));
            // position is at least 1 here, so getBean maps it to a data index.
            vh.bindBean(getBean(position));
        }
    }

    /* ================================================================================== VH */

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedView;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            checkedView = (CheckedTextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time rather than the
                    // one it had when bound.
                    toggleSelection(getAdapterPosition());
                }
            });
        }

        public void setChecked(boolean checked) {
            checkedView.setChecked(checked);
        }
    }


    class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRedPacketsCount)
        TextView tvRedPacketsCount;
        @BindView(R.id.tvUseDurTime)
        TextView tvUseDurTime;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(getAdapterPosition());
                }
            });
        }

        public void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }

        public void bindBean(RedPacketsBean bean) {
            // Locale.US keeps a dot as the decimal separator; a remaining amount of 5.5 shows as
            // 5.50.
            tvRedPacketsCount.setText(String.format(Locale.US, "%.02f", bean.getCscRemain()));
            // Date reads the start and end timestamps as milliseconds, and DateTimeUtils' default
            // date format renders them. The literal text wraps them as "start至end有效".
            tvUseDurTime.setText(String.format(Locale.US, "%s至%s有效",
                    DateTimeUtils.getDateFormatByDefult().format(new Date(bean.getCscStartTime())),
                    DateTimeUtils.getDateFormatByDefult().format(new Date(bean.getCscEndTime()))));
        }
    }

    @Override
    public int getItemCount() {
        int count = null == data ? 0 : data.size();
        /** empty view */
        ++count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }
}
