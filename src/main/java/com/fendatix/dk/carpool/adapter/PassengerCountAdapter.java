/*
 * Single-choice list of passenger counts: the constructor fills four default labels from string
 * resources, and selectedPosition, shared by the adapter and its holders, marks the chosen row,
 * with -1 meaning none. A row click stores its position and redraws, getView checks only the row
 * equal to selectedPosition, and getSelectedItem reads the label back.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PassengerCountAdapter extends BaseAdapter {
    private List<String> items;

    private int selectedPosition = -1;

    private Context context;

    public PassengerCountAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        items.add(context.getResources().getString(R.string.txt_one_person));
        items.add(context.getResources().getString(R.string.txt_two_person));
        items.add(context.getResources().getString(R.string.txt_three_person));
        items.add(context.getResources().getString(R.string.txt_four_person));
    }


    /**
     * Replaces the labels without touching selectedPosition, which getSelectedItem then checks
     * against the new size.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        if (selectedPosition == pos) return;
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        // An out-of-range selection gives null, e.g. selectedPosition 3 after setItems with two
        // labels; -1 also gives null.
        if (selectedPosition < 0 || selectedPosition > getCount() - 1)
            return null;

        return getItemAt(selectedPosition);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassengerCountViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_check_passenger_item, parent, false);
            viewHolder = new PassengerCountViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PassengerCountViewHolder)convertView.getTag();
        }
        // Stored on each bind so onClick uses the row this recycled holder shows now.
        viewHolder.position = position;
        // The check state is set on every bind, true only for the selected row, so a recycled view
        // never keeps an earlier check.
        viewHolder.setChecked(position == selectedPosition);
        viewHolder.setText(getItemAt(position));
        return convertView;
    }


    public class PassengerCountViewHolder implements View.OnClickListener{
        public CheckableLinearLayout itemLayout;
        public CheckedTextView nameText;

        private int position;

        public PassengerCountViewHolder(View itemView) {
            itemLayout = (CheckableLinearLayout)itemView;
            nameText = itemView.findViewById(R.id.ctPrimary);
            itemLayout.setOnClickListener(this);
        }

        public void setChecked(boolean checked){
            itemLayout.setChecked(checked);
            nameText.setChecked(checked);
        }

        public void setText(String text){
            nameText.setText(text);
        }

        @Override
        public void onClick(View v) {
            // Clicking the selected row does nothing; any other row becomes the single selection
            // and all rows redraw, which unchecks the old one.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }
    }

}
