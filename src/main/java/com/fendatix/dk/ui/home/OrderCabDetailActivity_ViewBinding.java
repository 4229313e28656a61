/*
 * Connects OrderCabDetailActivity's annotated fields to its layout. The constructor finds each
 * required view by id, checks it against the field's type and stores it on the activity. It also
 * routes clicks on the driver phone button and the complaint text to the activity's onClick
 * through debounced listeners. unbind nulls every field it set, detaches both listeners and
 * rejects a second call. The two constructors differ only in the root used for lookups: the
 * activity's decor view, or a view the caller passes.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderCabDetailActivity_ViewBinding implements Unbinder {
  private OrderCabDetailActivity target;

  /**
   * Kept so unbind can remove the listener. The same view is also stored on the activity as
   * driverPhone.
   */
  private View driverPhoneView;

  /**
   * The complaint text has no activity field and is held here only so its listener can be cleared.
   */
  private View complaintView;

  @UiThread
  public OrderCabDetailActivity_ViewBinding(OrderCabDetailActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCabDetailActivity_ViewBinding(final OrderCabDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.cab_view_avatar = Utils.findRequiredViewAsType(source, R.id.cab_view_avatar, "field 'cab_view_avatar'", ImageView.class);
    target.carTypeInfo = Utils.findRequiredViewAsType(source, R.id.cab_carTypeInfo, "field 'carTypeInfo'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.cab_driverName, "field 'driverName'", TextView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.cab_driverNumber, "field 'driverNumber'", TextView.class);
    target.carColor = Utils.findRequiredViewAsType(source, R.id.cab_carColor, "field 'carColor'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is an ImageButton and throws with the given description if it is not.
    view = Utils.findRequiredView(source, R.id.cab_driverPhone, "field 'driverPhone' and method 'onClick'");
    target.driverPhone = Utils.castView(view, R.id.cab_driverPhone, "field 'driverPhone'", ImageButton.class);
    driverPhoneView = view;
    // Debouncing collapses rapid repeated taps into one onClick call, so a quick double tap on the
    // phone button reaches the dialer helper once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderFrom = Utils.findRequiredViewAsType(source, R.id.order_from, "field 'orderFrom'", TextView.class);
    target.orderTo = Utils.findRequiredViewAsType(source, R.id.order_to, "field 'orderTo'", TextView.class);
    target.orderStartTime = Utils.findRequiredViewAsType(source, R.id.order_startTime, "field 'orderStartTime'", TextView.class);
    target.orderToTime = Utils.findRequiredViewAsType(source, R.id.order_toTime, "field 'orderToTime'", TextView.class);
    target.orderFee = Utils.findRequiredViewAsType(source, R.id.order_fee, "field 'orderFee'", TextView.class);
    target.orderDuration = Utils.findRequiredViewAsType(source, R.id.order_duration, "field 'orderDuration'", TextView.class);
    target.orderKilo = Utils.findRequiredViewAsType(source, R.id.order_kilo, "field 'orderKilo'", TextView.class);
    target.Route_detail = Utils.findRequiredViewAsType(source, R.id.ll_route_detail, "field 'Route_detail'", LinearLayout.class);
    // The local variable is reused for the second clickable view after the phone button's
    // reference has been saved.
    view = Utils.findRequiredView(source, R.id.complaint_tv, "method 'onClick'");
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
    OrderCabDetailActivity target = this.target;
    // Nulling target first means a second unbind throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.cab_view_avatar = null;
    target.carTypeInfo = null;
    target.driverName = null;
    target.driverNumber = null;
    target.carColor = null;
    target.driverPhone = null;
    target.orderFrom = null;
    target.orderTo = null;
    target.orderStartTime = null;
    target.orderToTime = null;
    target.orderFee = null;
    target.orderDuration = null;
    target.orderKilo = null;
    target.Route_detail = null;

    // Listeners are cleared before the view references are dropped, because each anonymous
    // listener captures the activity and would keep it reachable from its view.
    driverPhoneView.setOnClickListener(null);
    driverPhoneView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
