/*
 * Adapts ItemDataObject lists to BaseWheelView. setData wraps each entry in the nested WheelItem
 * and passes the list to setItems, which resets the selection to row 0. Both selection hooks are
 * overridden to notify its own OnWheelSelectListener with the nested item type, so a listener set
 * through setOnWheelViewListener is never called for this view.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fendatix.dk.bean.ItemDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of the time pickers, fed with ItemDataObject rows. Each row becomes a WheelItem whose id is
 * its index as text.
 */
public class WheelView extends BaseWheelView {

    private ArrayList<ItemDataObject> data = new ArrayList<>();
    /**
     * Same order as data: index i of both lists describes the same row, and both hooks index into
     * this list.
     */
    private List<WheelItem> itemList = new ArrayList<>();
    private OnWheelSelectListener selectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the rows and selects the first one.
     */
    public void setData(ArrayList<ItemDataObject> data) {
        this.data = data;
        // A fresh list each time, so a list obtained earlier from getItemList keeps the old rows.
        itemList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The third entry, for example, becomes an item with index 2 and id "2", with text and
            // label both taken from itemText.
            itemList.add(new WheelItem(i, data.get(i)));
        }
        setItems(itemList);
    }

    /**
     * Same as setData.
     */
    public void refreshItems(ArrayList<ItemDataObject> data) {
        setData(data);
    }

    public ArrayList<ItemDataObject> getData() {
        return data;
    }

    public List<WheelItem> getItemList() {
        return itemList;
    }

    public int getListSize() {
        return data.size();
    }

    public void setDefault(int index) {
        // Highlights and scrolls without calling any listener.
        setSeletion(index);
    }

    public void setOnSelectListener(OnWheelSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onItemSelecting(int index) {
        // Fires only while the user drags, not when setDefault or setData moves the wheel.
        if (selectListener != null) {
            selectListener.onSelecting(index, itemList.get(index));
        }
    }

    @Override
    protected void onItemSelected(int index) {
        // scrollChecker calls this only when the items are not empty.
        if (selectListener != null) {
            selectListener.onSelected(index, itemList.get(index));
        }
    }

    /**
     * Inside WheelView the simple name WheelItem means this nested class, not the base class it
     * extends.
     */
    public static class WheelItem extends com.fendatix.dk.ui.widget.WheelItem {
        public String id;
        public int index;
        public String text;
        public String value;
        public String label;

        /**
         * Package-private, so only code in this package can create these items.
         */
        WheelItem(int index, ItemDataObject data) {
            this.index = index;
            this.id = String.valueOf(index);
            this.text = data.itemText;
            this.label = data.itemText;
            this.value = data.itemValue;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public interface OnWheelSelectListener {
        /** The wheel came to rest on this row. */
        void onSelected(int index, WheelItem item);

        /** A drag is passing over this row. */
        void onSelecting(int index, WheelItem item);
    }

    /**
     * The same listener under the other name the pickers use.
     */
    public interface WheelSelectListener extends OnWheelSelectListener {
    }
}
