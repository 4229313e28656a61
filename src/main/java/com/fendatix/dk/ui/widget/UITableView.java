/*
 * Holds a list of SettingItem and turns it into views only on demand. addItem and setmItemList
 * change the list, and nothing is shown until commit or reloadData rebuilds every row from
 * scratch. Each row is a white strip of icon, titles, value and arrow, with one-pixel dividers
 * between rows. All rows share one click listener, which tells them apart by the view tag taken
 * from the item's tag.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped list of setting rows. Rows are collected with addItem and drawn by commit or
 * reloadData; a tapped row reaches the click listener with the item's tag as its view tag.
 */
public class UITableView extends LinearLayout {

    /**
     * The rows on screen match this list only as of the last reloadData.
     */
    private List<SettingItem> mItemList = new ArrayList<>();
    private OnItemClickListener2 clickListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(SettingItem item) {
        // No redraw happens here; commit or reloadData must follow.
        mItemList.add(item);
    }

    public void setmItemList(List<SettingItem> itemList) {
        // Keeps the caller's list itself, so clear also empties it, and later changes to it appear
        // on the next reloadData.
        this.mItemList = itemList;
    }

    public void setClickListener(OnItemClickListener2 clickListener) {
        // Read at click time, so it can be set before or after the rows are built.
        this.clickListener = clickListener;
    }

    /**
     * Drops the items and their rows.
     */
    public void clear() {
        mItemList.clear();
        removeAllViews();
    }

    public void commit() {
        reloadData();
    }

    /**
     * Redraws every row from the current items, with a divider between rows.
     */
    public void reloadData() {
        // Removes the old dividers and rows so that repeated calls do not stack duplicates.
        removeAllViews();
        for (int i = 0; i < mItemList.size(); i++) {
            // Dividers go only between rows: n items give n - 1 dividers and 2n - 1 children.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFEEEEEE);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // Every row is 50dp tall, whether or not it has a subtitle.
            addView(createRow(mItemList.get(i)), new LayoutParams(LayoutParams.MATCH_PARENT, DimensUtils.dp2px(getContext(), 50)));
        }
    }

    private View createRow(SettingItem item) {
        Context context = getContext();
        int padding = DimensUtils.dp2px(context, 15);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        row.setBackgroundColor(Color.WHITE);
        // Tags can repeat; rows with the same tag cannot be told apart by the listener.
        row.setTag(item.tag);
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v);
            }
        });
        // Only positive resource ids count, so -1 from SettingItem's shorter constructors, or 0,
        // means no icon.
        if (item.icon > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.icon);
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon);
        }
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titles.addView(createText(item.title, 15, 0xFF333333));
        if (item.subTitle != null) {
            titles.addView(createText(item.subTitle, 12, 0xFF999999));
        }
        // Zero width with weight 1 lets the titles take all the space the value and arrow leave,
        // which pushes those two to the right edge.
        row.addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (item.value != null) {
            TextView value = createText(item.value, 14, 0xFF999999);
            // With a right icon, the value is drawn as white centred text on that drawable;
            // without one, it is grey text.
            if (item.rightIcon > 0) {
                value.setBackgroundResource(item.rightIcon);
                value.setTextColor(Color.WHITE);
                value.setGravity(Gravity.CENTER);
            }
            row.addView(value);
        }
        if (item.showArrow) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(R.mipmap.map_ic_deal_arrow_right);
            row.addView(arrow);
        }
        return row;
    }

    /**
     * Shared helper for title, subtitle and value text; sizes are in sp.
     */
    private TextView createText(String text, float sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view);
    }
}
