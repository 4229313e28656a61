/*
 * Backs a list of string options that come from either a List or an array, and highlights the
 * chosen one by background color. Each row built in getView is tagged with its position and shares
 * one click listener. That listener reads the tag, updates the selection through setSelection,
 * then forwards the click to an optional OnItemClickListener2. Selection is kept as both a
 * position and the selected text, and rows are highlighted by matching text, so duplicate option
 * strings are highlighted together.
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

public class OptionArrayAdapter2 extends ArrayAdapter<String> {

    private Context context;
    /**
     * Exactly one of options and optionArray is set, depending on the constructor, so the order in
     * which methods test them does not change the result.
     */
    private List<String> options;
    private String[] optionArray;
    /**
     * Passed straight to setBackgroundColor, so these are color values rather than resource ids.
     */
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    private View.OnClickListener itemClickHandler;

    /**
     * @param context                 :上下文
     * @param options                 :List 选项列表
     * @param normalBackgroundColor   :未选中的背景色
     * @param selectedBackgroundColor :选中的背景色
     */
    public OptionArrayAdapter2(Context context, List<String> options, int normalBackgroundColor,
                               int selectedBackgroundColor) {
        super(context, normalBackgroundColor, options);
        this.context = context;
        this.options = options;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
        initItemClickHandler();
    }

    /**
     * @param context                 :上下文
     * @param options                 :String[] 数组
     * @param normalBackgroundColor   :未选中的背景色
     * @param selectedBackgroundColor :选中的背景色
     */
    public OptionArrayAdapter2(Context context, String[] options, int normalBackgroundColor,
                               int selectedBackgroundColor) {
        super(context, normalBackgroundColor, options);
        this.context = context;
        this.optionArray = options;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
        initItemClickHandler();
    }

    private void initItemClickHandler() {
        this.itemClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in getView holds the row's position; the outside listener is called
                // only after setSelection has stored the choice and refreshed the list.
                selectedPosition = (Integer) v.getTag();
                setSelection(selectedPosition);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    /**
     * -1 means nothing is selected. Because selectedText starts as "", an option whose text is
     * empty, or an out-of-range row, matches before any choice is made.
     */
    private int selectedPosition = -1;
    private String selectedText = "";

    /**
     * A position not below the data size is ignored, which keeps the previous selection and skips
     * the refresh.
     */
    public void setSelection(int position) {
        if (options != null && position < options.size()) {
            selectedPosition = position;
            selectedText = options.get(position);
            notifyDataSetChanged();
        } else if (optionArray != null && position < optionArray.length) {
            selectedPosition = position;
            selectedText = optionArray[position];
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选中项,不刷新列表
     *
     * @param position 选中的位置
     */
    public void setSelectionSilently(int position) {
        // Unlike setSelection, the position is stored even when it is out of range, with
        // selectedText left unchanged; nothing is refreshed, so the highlight changes only on the
        // next redraw.
        selectedPosition = position;
        if (options != null && position < options.size()) {
            selectedText = options.get(position);
        } else if (optionArray != null && position < optionArray.length) {
            selectedText = optionArray[position];
        }

    }

    public int getSelectedPosition() {
        // Returns -1 when the stored position lies beyond the data; for example,
        // setSelectionSilently(5) on three options gives -1 here.
        if (optionArray != null && selectedPosition < optionArray.length) {
            return selectedPosition;
        } else if (options != null && selectedPosition < options.size()) {
            return selectedPosition;
        } else {
            return -1;
        }
    }

    /**
     * Defaults to 0 until setTextSize is called; getView applies it in sp to every row.
     */
    private float textSize;

    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled convertView is reused as the TextView, so the item layout's root must be a
        // TextView for the cast to hold.
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_expand_view_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setTag(position);
        String item = "";
        if (options != null) {
            // Positions past the data show as empty text.
            item = position < options.size() ? options.get(position) : "";
        } else if (optionArray != null) {
            item = position < optionArray.length ? optionArray[position] : "";
        }
        // Any option that contains 不限 is displayed as just 不限, while highlighting still compares
        // the full option text.
        if (item.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(item);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Compares text, not position, so the highlight follows the value even if rows move.
        if (selectedText != null && selectedText.equals(item)) {
            //设置选中的背景色
            textView.setBackgroundColor(selectedBackgroundColor);
        } else {
            //非选中的背景色
            textView.setBackgroundColor(normalBackgroundColor);
        }

        // 16dp is converted to pixels for the device's density and used as left and right padding.
        int dp16 = DimensUtils.dp2px(context, 16);
        textView.setPadding(dp16, 0, dp16, 0);
        //添加监听器
        textView.setOnClickListener(itemClickHandler);
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked row view and its position after the selection has been updated.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener2 onItemClickListener;
}
