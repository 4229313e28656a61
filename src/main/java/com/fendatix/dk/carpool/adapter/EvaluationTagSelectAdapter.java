/*
 * Tag list whose rows are toggled by the caller: getView reuses views through
 * ClickableTagViewHolder, bind draws each tag's checked flag from its bean, and a click forwards
 * the row views, position and bean to OnTagSelectListener. The listener decides what changes; the
 * adapter only redraws from the beans when setTags or setSelectedPosition notify it.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.List;

public class EvaluationTagSelectAdapter extends BaseAdapter {
    private List<EvaliationTagChildBean> tags;

    private int selectedPosition = -1;

    private Context context;

    /**
     * Must be set before any row is clicked, since onClick calls it directly.
     */
    private OnTagSelectListener selectListener;

    public EvaluationTagSelectAdapter(Context context) {
        this.context = context;
    }


    public void setTags(List<EvaliationTagChildBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        if (selectedPosition == pos) return;
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null tag list means zero rows.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    public EvaliationTagChildBean getTag(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClickableTagViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_check_evaluate_item, parent, false);
            viewHolder = new ClickableTagViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClickableTagViewHolder) convertView.getTag();
        }
        // Updated on each bind so a recycled holder reports the row it now shows.
        viewHolder.position = position;
        viewHolder.bind(getTag(position));
        return convertView;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.selectListener = listener;
    }

    public class ClickableTagViewHolder implements View.OnClickListener {
        public CheckableLinearLayout itemLayout;
        public CheckedTextView nameText;

        private int position;

        public ClickableTagViewHolder(View itemView) {
            itemLayout = (CheckableLinearLayout) itemView;
            nameText = itemView.findViewById(R.id.ctPrimary);
            itemLayout.setOnClickListener(this);
        }

        public void bind(EvaliationTagChildBean bean) {
            // The container and the text view both take the bean's flag on each bind, so reused
            // views never keep another row's check state.
            itemLayout.setChecked(bean.isChecked());
            nameText.setChecked(bean.isChecked());
            nameText.setText(bean.getComment());
        }

        @Override
        public void onClick(View v) {
            // Passes the live views so the listener can update them at once, together with the
            // bean read from the current list at this position.
            selectListener.onTagSelected(itemLayout, nameText, position, getTag(position));
        }
    }

    /**
     * Callback for row clicks, receiving the row's views, its position and its bean.
     */
    public interface OnTagSelectListener {
        void onTagSelected(CheckableLinearLayout itemLayout, CheckedTextView nameText, int position, EvaliationTagChildBean model);
    }
}
