/*
 * Adapter for a list of string options where one option is highlighted as selected. It can be
 * built from a List or an array, and only the one passed in is used for lookups. getView inflates
 * a TextView per row, tags it with its position, and colours it with selectedColor when its text
 * equals the stored selectedText. Tapping a row reads the tag back, updates the selection through
 * select, then forwards the position to an optional OnItemClickCallback.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;

import java.util.List;

public class OptionArrayAdapter extends ArrayAdapter<String> {

    /**
     * -1 means nothing is selected; getSelectedIndex also returns -1 when the stored index is
     * beyond the data.
     */
    private int selectedIndex = -1;
    /**
     * Highlighting compares text, not index: with items A, B, A, selecting index 2 colours rows 0
     * and 2.
     */
    private String selectedText = "";
    private int selectedColor;
    private int normalColor;
    private Context context;
    private List<String> items;

    private String[] itemArray;
    private OnItemClickCallback callback;
    private float textSize;

    public OptionArrayAdapter(Context context, List<String> items, int normalColor, int selectedColor) {
        super(context, normalColor, items);
        this.context = context;
        this.items = items;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        initClickListener();
    }

    public OptionArrayAdapter(Context context, String[] items, int normalColor, int selectedColor) {
        super(context, normalColor, items);
        this.context = context;
        this.itemArray = items;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        initClickListener();
    }

    private View.OnClickListener itemClickListener;

    private void initClickListener() {
        itemClickListener = v -> {
            // The tag was set to the row position in getView, so it matches the row this recycled
            // view currently shows.
            selectedIndex = (int) v.getTag();
            select(selectedIndex);
            if (callback != null) {
                callback.onItemClick(v, selectedIndex);
            }
        };
    }

    /**
     * Checks the List first, then the array; an index past the end of whichever is present leaves
     * the selection unchanged and skips the refresh.
     */
    public void select(int selectedIndex) {
        if (items != null && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
            this.selectedText = items.get(selectedIndex);
            notifyDataSetChanged();
            return;
        }
        if (itemArray != null && selectedIndex < itemArray.length) {
            this.selectedIndex = selectedIndex;
            this.selectedText = itemArray[selectedIndex];
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike select, this stores the index even when it is out of range and does not call
     * notifyDataSetChanged, so visible rows keep their old colours until the next refresh.
     */
    public void setSelectedIndexSilently(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (items != null && selectedIndex < items.size()) {
            this.selectedText = items.get(selectedIndex);
            return;
        }
        if (itemArray != null && selectedIndex < itemArray.length) {
            this.selectedText = itemArray[selectedIndex];
        }
    }

    public int getSelectedIndex() {
        // The array is checked before the list here, the reverse of select; only one of them is
        // set, so the order makes no difference.
        if (itemArray != null && selectedIndex < itemArray.length) {
            return selectedIndex;
        }
        if (items != null && selectedIndex < items.size()) {
            return selectedIndex;
        }
        return -1;
    }

    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item;
        if (convertView == null) {
            item = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_expand_view_item, parent, false);
        } else {
            item = (TextView) convertView;
        }

        item.setTag(position);
        // Stays empty when the position is past the data, so such a row shows blank text.
        String itemText = "";
        if (items != null) {
            if (position < items.size()) {
                itemText = items.get(position);
            }
        } else if (itemArray != null) {
            if (position < itemArray.length) {
                itemText = itemArray[position];
            }
        }
        // Any item whose text contains 不限 is displayed as exactly that word, while highlighting
        // still compares against the full original text.
        if (itemText.contains("不限")) {
            item.setText("不限");
        } else {
            item.setText(itemText);
        }
        // textSize starts at 0 and is applied on every bind, so setTextSize only affects rows
        // bound after it is called.
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedText != null && selectedText.equals(itemText)) {
            item.setBackgroundColor(selectedColor);
        } else {
            item.setBackgroundColor(normalColor);
        }
        //设置显示的时候 距离左右都有一定的边距
        int pixel = DimensUtils.dp2px(context, 16);
        // 16dp is converted to pixels, so the side padding scales with screen density.
        item.setPadding(pixel, 0, pixel, 0);
        item.setOnClickListener(itemClickListener);
        return item;
    }

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);
    }

    /**
     * Passing null disables the callback; the selection still changes on tap.
     */
    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

}
