/*
 * Backs a single-choice list of cancel reasons. setReasons supplies the rows, and getView inflates
 * or reuses a row and shows the reason's comment text. A click on a row stores its index in
 * selectedPosition, which the adapter and its holders share, then redraws the list and tells the
 * listener. getSelectedReason and getSelectedPosition return null or -1 while nothing is chosen or
 * the stored index lies past the current list.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.CancelListBean;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
    private OnCancelReasonSelectListener listener;
    private List<CancelListBean.CancelReasonBean> reasons;
    /**
     * -1 means no row is chosen. setReasons does not reset it, so the getters check it against
     * getCount before using it.
     */
    private int selectedPosition = -1;

    private Context context;
    public CancelReasonAdapter(Context context) {
        this.context = context;
    }

    public void setReasons(List<CancelListBean.CancelReasonBean> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public CancelListBean.CancelReasonBean getSelectedReason() {
        // Range check: with 3 reasons and a stale selectedPosition of 5 left from an earlier list,
        // this returns null instead of letting get throw.
        if (selectedPosition < 0 || selectedPosition > getCount() - 1) {
            return null;
        }
        return getReason(selectedPosition);
    }

    public void setSelected(int position) {
        // Choosing the row that is already selected skips the redraw. Unlike a row click, this
        // path never calls the listener.
        if (selectedPosition== position) {
            return;
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        if (selectedPosition < 0 || selectedPosition > getCount() - 1) {
           return -1;
        }
        return selectedPosition;
    }


    @Override
    public int getCount() {
        if (null==reasons)
            return 0;
        // A null list counts as zero rows, so the list shows nothing until setReasons is called.
        return reasons.isEmpty() ? 0 : reasons.size();
    }

    public CancelListBean.CancelReasonBean getReason(int position) {
        // There is no bounds check here, so the list must be set and the position must lie within
        // 0 to getCount() - 1.
        return reasons.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getReason(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelReasonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_layout_cancel_reason, parent, false);
            holder = new CancelReasonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CancelReasonViewHolder) convertView.getTag();
        }
        // Holders are reused by recycled rows, so the position is refreshed on every bind;
        // otherwise a click would select the row's earlier index.
        holder.position = position;
        holder.bind(getReason(position));
        // The checked state is recomputed on every bind so that a recycled row does not keep an
        // old check mark.
        holder.setChecked(position == selectedPosition);
        return convertView;
    }

    public void setOnSelectListener(OnCancelReasonSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCancelReasonSelectListener {
        void onSelected();
    }

    class CancelReasonViewHolder implements View.OnClickListener {
        private String label;
        private int position;
        private CheckedTextView primaryView, secondaryView;
        private CheckableLinearLayout container;

        public CancelReasonViewHolder(View view) {
            this.primaryView = view.findViewById(R.id.tvPrimary);
            this.secondaryView = view.findViewById(R.id.tvSecondary);
            // The root of the row layout must be a CheckableLinearLayout, or this cast throws.
            this.container = (CheckableLinearLayout) view;
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicking the selected row again does nothing, so a choice can be changed but not
            // cleared. The listener runs after the index is stored, so getSelectedReason already
            // returns the new reason.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected();
                }
            }
        }

        public void bind(CancelListBean.CancelReasonBean bean) {
            primaryView.setText(bean.getComment());
        }

        public void setChecked(boolean checked) {
            container.setChecked(checked);
            primaryView.setChecked(checked);
            secondaryView.setChecked(checked);
        }
    }
}
