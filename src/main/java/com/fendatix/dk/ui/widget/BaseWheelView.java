/*
 * Turns a ScrollView into a picker. setItems builds one TextView per item plus offset blank rows
 * at each end, and the view is measured to show exactly 2*offset+1 rows so that the selected row
 * sits in the middle. Row and position are tied by scrollY = selectedIndex * itemHeight. While a
 * finger drags, onScrollChanged recolours the row nearest the middle and calls onItemSelecting.
 * After the finger lifts, scrollChecker waits for the scroll to stop, snaps to that row and calls
 * onItemSelected; subclasses such as WheelView hook these two methods.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.utils.android.DimensUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows offset rows above and below the selected row, which sits between two
 * lines. When a drag or fling ends the wheel snaps to the nearest row and reports it; moving it
 * from code (setSeletion) reports nothing.
 */
public class BaseWheelView extends ScrollView {

    /**
     * The ScrollView's only child, holding every row view, the blank padding rows included.
     */
    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    /**
     * setItems keeps the caller's list by reference; the row views, however, are built only once
     * per setItems.
     */
    private List<? extends WheelItem> items = new ArrayList<>();
    /**
     * Index into items, not into container's children: the highlighted child is selectedIndex +
     * offset.
     */
    private int selectedIndex;
    /**
     * Rows shown above and below the selected one; with 2 the wheel is five rows tall.
     */
    private int offset = 2;
    private float textSize = 16;
    private float lineSpaceMultiplier = 1.5f;
    /**
     * Recomputed from textSize and lineSpaceMultiplier in setItems, so changes to those take
     * effect only on the next setItems.
     */
    private int itemHeight;
    private int selectedColor = 0xFF333333;
    private int normalColor = 0xFFAAAAAA;
    private int lineColor = 0xFFDDDDDD;
    private boolean flingEnabled = true;
    /** True from the first touch until the snapped row has been reported. */
    private boolean dragged;
    /**
     * Scroll position seen by the previous scrollChecker run; the same value on two runs 50 ms
     * apart means the scroll has stopped.
     */
    private int lastScrollY;
    /**
     * Reached only through onItemSelected, so a subclass that overrides that method without
     * calling super never notifies this listener.
     */
    private OnWheelViewListener listener;

    /**
     * Polls every 50 ms after the finger lifts: once the scroll stops, snaps to the selected row,
     * and once it rests there, reports it.
     */
    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, from the fling or from an earlier smoothScrollTo, so record the
            // position and look again.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
            } else if (y != selectedIndex * itemHeight) {
                smoothScrollTo(0, selectedIndex * itemHeight);
                postDelayed(this, 50);
            } else {
                // Clearing dragged lets onLayout position the wheel again and makes
                // onScrollChanged ignore later scrolls made by code.
                dragged = false;
                // An empty wheel has no row to report.
                if (!items.isEmpty()) {
                    onItemSelected(selectedIndex);
                }
            }
        }
    };

    public BaseWheelView(Context context) {
        this(context, null);
    }

    public BaseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // Gives onMeasure a height before setItems runs.
        itemHeight = computeItemHeight();
    }

    private int computeItemHeight() {
        // Text height in pixels times (1 + spacing factor). If sp2px gives 48 for 16sp, the
        // defaults yield 48 * 2.5 = 120 pixels.
        return (int) (DimensUtils.sp2px(getContext(), textSize) * (1 + lineSpaceMultiplier));
    }

    /**
     * Replaces the rows and selects the first one. Style setters must come before this call.
     */
    public void setItems(List<? extends WheelItem> list) {
        items = list;
        itemHeight = computeItemHeight();
        container.removeAllViews();
        // offset empty rows at each end let the first and last rows reach the middle.
        for (int i = -offset; i < list.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setTextSize(textSize);
            // Child i + offset shows item i. With 3 items and offset 2 there are 7 children: 0, 1,
            // 5 and 6 are blank, and 2 to 4 hold items 0 to 2.
            if (i >= 0 && i < list.size()) {
                row.setText(list.get(i).getText());
            }
            container.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The selection goes back to the first row every time the items change.
        setSeletion(0);
        // The measured height depends on itemHeight, which may have just changed.
        requestLayout();
    }

    public void setSeletion(int index) {
        // index must lie within items: it is stored as given and later used to read items.
        highlight(index);
        // Until the rows are laid out this is clamped; onLayout scrolls again.
        scrollTo(0, index * itemHeight);
    }

    private void highlight(int index) {
        selectedIndex = index;
        // Colours every child, blank rows included, so only the child at index + offset gets
        // selectedColor.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i - offset == index ? selectedColor : normalColor);
        }
    }

    /**
     * Selects the row whose value equals value; no match leaves the selection as it is.
     */
    public void setSeletion(String value) {
        for (int i = 0; i < items.size(); i++) {
            // Every item must return a non-null value because equals is called on it; when values
            // repeat, the first match wins.
            if (items.get(i).getValue().equals(value)) {
                setSeletion(i);
                return;
            }
        }
    }

    /**
     * Null while the wheel has no rows.
     */
    public WheelItem getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    /**
     * 0 draws no lines.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setFlingEnabled(boolean flingEnabled) {
        // With fling off, a lifted finger stops the scroll at once, and scrollChecker only has the
        // snap left to do.
        this.flingEnabled = flingEnabled;
    }

    /**
     * Called while a drag passes over a row.
     */
    protected void onItemSelecting(int index) {
    }

    /**
     * Called when a drag or fling has come to rest on a row.
     */
    protected void onItemSelected(int index) {
        if (listener != null) {
            // Reads items.get(index), so index must be within items; scrollChecker checks for an
            // empty list before calling.
            listener.onSelected(index, items.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 2*offset+1 rows whatever the parent asks: offset 2 and
        // itemHeight 120 give 600 pixels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // During a touch or snap, the finger or the snap owns the position. Otherwise layout
        // applies the selection, which scrollTo could not reach before the rows existed.
        if (!dragged) {
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!dragged || items.isEmpty()) {
            return;
        }
        // The row nearest the scroll position, clamped to the items. With itemHeight 120, scrollY
        // 179 rounds 1.49 to row 1, and 180 rounds 1.5 to row 2.
        int index = Math.min(items.size() - 1, Math.max(0, Math.round((float) t / itemHeight)));
        // Hooks hear only changes of row, not every pixel of scroll.
        if (index != selectedIndex) {
            highlight(index);
            onItemSelecting(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch, down included, marks the wheel as user-driven until scrollChecker reports.
        dragged = true;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Drops a pending check so only one polling chain runs at a time.
            removeCallbacks(scrollChecker);
            postDelayed(scrollChecker, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        if (flingEnabled) {
            super.fling(velocityY);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lineColor == 0) {
            return;
        }
        linePaint.setColor(lineColor);
        // The canvas is in content coordinates, so adding scrollY keeps the lines fixed on screen
        // around the row that sits offset rows below the top edge.
        float top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    /**
     * Receives the index and item when a drag or fling comes to rest.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, WheelItem item);
    }
}
