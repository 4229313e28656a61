/*
 * Connects OrderCabNotHandleActivity's annotated fields to its layout. The constructor finds the
 * title bar, avatar and eight text views by id, including the route views that have their own ids
 * on this screen, and stores them on the activity. The phone button and complaint view are looked
 * up only to give them debounced listeners that forward to the activity's onClick. unbind clears
 * all of this once and throws if called again.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderCabNotHandleActivity_ViewBinding implements Unbinder {
  private OrderCabNotHandleActivity target;

  /**
   * The activity has no field for the phone button, so this is the only reference, kept so unbind
   * can detach its listener.
   */
  private View driverPhoneView;

  /**
   * Held only so unbind can remove the complaint view's listener.
   */
  private View complaintView;

  @UiThread
  public OrderCabNotHandleActivity_ViewBinding(OrderCabNotHandleActivity target) {
    // Requires the activity's content to be set already, since every lookup here is required and
    // throws when the id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCabNotHandleActivity_ViewBinding(final OrderCabNotHandleActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.cab_view_avatar = Utils.findRequiredViewAsType(source, R.id.cab_view_avatar, "field 'cab_view_avatar'", ImageView.class);
    target.carTypeInfo = Utils.findRequiredViewAsType(source, R.id.cab_carTypeInfo, "field 'carTypeInfo'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.cab_driverName, "field 'driverName'", TextView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.cab_driverNumber, "field 'driverNumber'", TextView.class);
    target.carColor = Utils.findRequiredViewAsType(source, R.id.cab_carColor, "field 'carColor'", TextView.class);
    target.orderFrom = Utils.findRequiredViewAsType(source, R.id.order_from_nothandle, "field 'orderFrom'", TextView.class);
    target.orderTo = Utils.findRequiredViewAsType(source, R.id.order_to_nothandle, "field 'orderTo'", TextView.class);
    target.orderStartTime = Utils.findRequiredViewAsType(source, R.id.order_startTime_nothandle, "field 'orderStartTime'", TextView.class);
    target.orderToTime = Utils.findRequiredViewAsType(source, R.id.order_toTime_nothandle, "field 'orderToTime'", TextView.class);
    View view;
    // Unlike the detail screen's binding, the phone button is bound only for clicks and is never
    // cast to a field type.
    view = Utils.findRequiredView(source, R.id.cab_driverPhone, "method 'onClick'");
    driverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local variable is reused for the complaint view once the phone button's reference has
    // been stored.
    view = Utils.findRequiredView(source, R.id.complaint_nothandle, "method 'onClick'");
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCabNotHandleActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.cab_view_avatar = null;
    target.carTypeInfo = null;
    target.driverName = null;
    target.driverNumber = null;
    target.carColor = null;
    target.orderFrom = null;
    target.orderTo = null;
    target.orderStartTime = null;
    target.orderToTime = null;

    // Listeners are detached before the references are dropped, because each one captures the
    // activity and would keep it reachable from its view.
    driverPhoneView.setOnClickListener(null);
    driverPhoneView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
