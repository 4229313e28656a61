/*
 * Shows a full-width popup with three checkable text rows that act as a single-choice group.
 * Tapping a row checks it, unchecks the other two and reports the choice to the listener.
 * selectIndex lets the caller preselect a row by number without notifying anyone. setListener must
 * be called before any row is tapped, because onClick calls the listener directly.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.fendatix.dk.R;

public class ChoicePopup extends PopupWindow implements View.OnClickListener {

    private final CheckedTextView primaryView;
    private final CheckedTextView secondaryView;
    private final CheckedTextView tertiaryView;
    private       View            contentView;
    private       OnChoiceListener listener;
    /**
     * Number last passed to selectIndex; stays -1 until that method runs, and taps never change
     * it.
     */
    private int selected = -1;

    public ChoicePopup(@NonNull Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.carpool_layout_pop, null);
        setContentView(contentView);
        primaryView = contentView.findViewById(R.id.tvPrimary);
        secondaryView = contentView.findViewById(R.id.tvSecondary);
        tertiaryView = contentView.findViewById(R.id.tvThridary);
        primaryView.setOnClickListener(this);
        secondaryView.setOnClickListener(this);
        tertiaryView.setOnClickListener(this);

        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by identity against the three held views, so clicks from any other view
        // do nothing.
        if (v == primaryView) {
            highlight((CheckedTextView) v);
            listener.onPrimary();
        } else if (v == secondaryView) {
            highlight((CheckedTextView) v);
            listener.onSecondary();
        } else if (v == tertiaryView) {
            highlight((CheckedTextView) v);
            listener.onTertiary();
        }
    }

    /**
     * 1, 2 and 3 map to the primary, secondary and tertiary rows; any other value leaves the
     * checks unchanged but is still stored for getSelected.
     */
    public void selectIndex(int type) {
        switch (type) {
            case 1:
                highlight(primaryView);
                break;
            case 2:
                highlight(secondaryView);
                break;
            case 3:
                highlight(tertiaryView);
                break;
        }
        this.selected = type;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Clears all three rows before checking the given one, so at most one of them is checked
     * afterwards.
     */
    public void highlight(CheckedTextView textView) {
        primaryView.setChecked(false);
        secondaryView.setChecked(false);
        tertiaryView.setChecked(false);
        textView.setChecked(true);

    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onPrimary();

        void onSecondary();

        void onTertiary();
    }

}
