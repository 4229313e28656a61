/*
 * Read-only list of evaluation tags for an AdapterView: setTags swaps the list and redraws, and
 * getView reuses convert views through EvaluationTagViewHolder, which only sets each tag's comment
 * text. Every row is drawn checked, and that check is applied once per created view, so recycling
 * keeps it.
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

public class EvaluationTagAdapter extends BaseAdapter {
    private List<EvaliationTagChildBean> tags;

    private int selectedPosition = -1;

    private Context context;

    public EvaluationTagAdapter(Context context) {
        this.context = context;
    }


    public void setTags(List<EvaliationTagChildBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        // The redraw is skipped when the position is unchanged.
        if (selectedPosition == pos) return;
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getTag are not reached before setTags.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    /**
     * Throws when tags is null or i is out of range; callers stay within getCount.
     */
    public EvaliationTagChildBean getTag(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluationTagViewHolder viewHolder;
        // The holder is stored as the view's tag on first inflation and read back on reuse, so
        // findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_check_evaluate_item, parent, false);
            viewHolder = new EvaluationTagViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EvaluationTagViewHolder) convertView.getTag();
        }
        // Refreshed on every bind because a recycled holder may now stand for another row.
        viewHolder.position = position;
        viewHolder.bind(getTag(position));
        return convertView;
    }


    public class EvaluationTagViewHolder implements View.OnClickListener {
        public CheckableLinearLayout itemLayout;
        public CheckedTextView nameText;

        private int position;

        public EvaluationTagViewHolder(View itemView) {
            itemLayout = (CheckableLinearLayout) itemView;
            nameText = itemView.findViewById(R.id.ctPrimary);

            // Tags are always shown as checked
            itemLayout.setChecked(true);
            nameText.setChecked(true);
            itemLayout.setOnClickListener(this);
        }

        public void bind(EvaliationTagChildBean bean) {
            nameText.setText(bean.getComment());
        }

        @Override
        public void onClick(View v) {
        }
    }
}
