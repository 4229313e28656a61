/*
 * Connects the map screen's title bar, MapView and three trip text views to
 * OrderCabCancelApprovalActivity's fields by resource id, and clears them on unbind(). Every
 * lookup is required, so a layout missing one of these ids makes the constructor throw
 * IllegalStateException naming the field.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderCabCancelApprovalActivity_ViewBinding implements Unbinder {
    private OrderCabCancelApprovalActivity target;

    @UiThread
    public OrderCabCancelApprovalActivity_ViewBinding(OrderCabCancelApprovalActivity target) {
        // Searches from the window's decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCabCancelApprovalActivity_ViewBinding(OrderCabCancelApprovalActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.carStart = Utils.findRequiredViewAsType(source, R.id.order_start, "field 'carStart'", TextView.class);
        target.carFrom = Utils.findRequiredViewAsType(source, R.id.order_from, "field 'carFrom'", TextView.class);
        target.carTo = Utils.findRequiredViewAsType(source, R.id.order_to, "field 'carTo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCabCancelApprovalActivity target = this.target;
        // A second unbind() throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mapView = null;
        target.carStart = null;
        target.carFrom = null;
        target.carTo = null;
    }
}
