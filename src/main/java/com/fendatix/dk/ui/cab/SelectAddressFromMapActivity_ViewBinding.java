/*
 * Connects SelectAddressFromMapActivity to its layout: the title bar and the two labels are found
 * by id and stored in the activity's fields. The submit button gets a debounced click listener
 * that forwards to onClick. unbind clears these fields and detaches the listener, and it may run
 * only once.
 */
package com.fendatix.dk.ui.cab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class SelectAddressFromMapActivity_ViewBinding implements Unbinder {
    private SelectAddressFromMapActivity target;

    private View submitView;

    @UiThread
    public SelectAddressFromMapActivity_ViewBinding(SelectAddressFromMapActivity target) {
        // Uses the window's decor view as the search root, so the ids must be present in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressFromMapActivity_ViewBinding(final SelectAddressFromMapActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.poiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiName'", TextView.class);
        target.poiAddress = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'poiAddress'", TextView.class);
        // The submit button has no field on the activity; submitView keeps it only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressFromMapActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the null check.
        this.target = null;
        target.mTitle = null;
        target.poiName = null;
        target.poiAddress = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
