/*
 * Connects the thirteen view fields of the order detail screen to views found by id. It registers
 * no listeners, because that activity wires its own clicks in init. unbind nulls the same fields
 * and refuses to run twice.
 */
package com.fendatix.dk.ui.yue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class YueDetailActivity_ViewBinding implements Unbinder {
    private YueDetailActivity target;

    @UiThread
    public YueDetailActivity_ViewBinding(YueDetailActivity target) {
        // Searches the whole window's decor view, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YueDetailActivity_ViewBinding(YueDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is of another type, naming
        // the field in the description.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layout'", LinearLayout.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
        target.orderMobile = Utils.findRequiredViewAsType(source, R.id.order_mobile, "field 'orderMobile'", TextView.class);
        target.orderStartTime = Utils.findRequiredViewAsType(source, R.id.order_startTime, "field 'orderStartTime'", TextView.class);
        target.orderStartAdd = Utils.findRequiredViewAsType(source, R.id.order_startAdd, "field 'orderStartAdd'", TextView.class);
        target.orderToAdd = Utils.findRequiredViewAsType(source, R.id.order_toAdd, "field 'orderToAdd'", TextView.class);
        target.orderMiles = Utils.findRequiredViewAsType(source, R.id.order_miles, "field 'orderMiles'", TextView.class);
        target.orderToal = Utils.findRequiredViewAsType(source, R.id.order_toal, "field 'orderToal'", TextView.class);
        target.orderShare = Utils.findRequiredViewAsType(source, R.id.order_share, "field 'orderShare'", TextView.class);
        target.orderHabit = Utils.findRequiredViewAsType(source, R.id.order_habit, "field 'orderHabit'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YueDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the old layout's views.
        target.mTitle = null;
        target.layout = null;
        target.orderId = null;
        target.order_state = null;
        target.orderMobile = null;
        target.orderStartTime = null;
        target.orderStartAdd = null;
        target.orderToAdd = null;
        target.orderMiles = null;
        target.orderToal = null;
        target.orderShare = null;
        target.orderHabit = null;
        target.button = null;
    }
}
