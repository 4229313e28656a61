/*
 * Connects OrderCabOnwayActivity's bound fields to views in its layout and routes taps on the
 * driver phone button to onClick. The constructor must run after the layout is set; unbind undoes
 * everything and can run only once.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderCabOnwayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind throws.
   */
  private OrderCabOnwayActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View driverPhoneView;

  @UiThread
  public OrderCabOnwayActivity_ViewBinding(OrderCabOnwayActivity target) {
    // Uses the window's decor view as the root to search, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCabOnwayActivity_ViewBinding(final OrderCabOnwayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, naming the field in
    // the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.carTypeInfo = Utils.findRequiredViewAsType(source, R.id.cab_carTypeInfo, "field 'carTypeInfo'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.cab_driverName, "field 'driverName'", TextView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.cab_driverNumber, "field 'driverNumber'", TextView.class);
    target.carColor = Utils.findRequiredViewAsType(source, R.id.cab_carColor, "field 'carColor'", TextView.class);
    // One lookup serves both the field and the click method, so the message names both.
    view = Utils.findRequiredView(source, R.id.cab_driverPhone, "field 'driverPhone' and method 'onClick'");
    target.driverPhone = Utils.castView(view, R.id.cab_driverPhone, "field 'driverPhone'", ImageButton.class);
    driverPhoneView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cab_view_avatar = Utils.findRequiredViewAsType(source, R.id.cab_view_avatar, "field 'cab_view_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCabOnwayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mapView = null;
    target.carTypeInfo = null;
    target.driverName = null;
    target.driverNumber = null;
    target.carColor = null;
    target.driverPhone = null;
    target.cab_view_avatar = null;

    // Detaching the listener stops later taps from reaching the released activity.
    driverPhoneView.setOnClickListener(null);
    driverPhoneView = null;
  }
}
