/*
 * Binds RouteMapListActivity's title bar, address texts, arrows, exchange icon, mode icons,
 * dividers and pager into its fields by id, and fails at once if any view is missing. Six of these
 * views (the two address texts, the exchange icon and the three mode icons) also get a ButterKnife
 * debounced click listener that calls the activity's onClick(View), which switches on the view id.
 * unbind() nulls every field, detaches those six listeners, and throws if it is called a second
 * time.
 */
package com.fendatix.dk.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RouteMapListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards; that null is what the double-unbind check looks for.
   */
  private RouteMapListActivity target;

  /**
   * These keep only the clickable views, so unbind() can remove their listeners after the
   * activity's fields are cleared; views without a click handler need no entry here.
   */
  private View txtFromAddView;
  private View txtToAddView;
  private View exchangeView;
  private View busView;
  private View walkView;
  private View driveView;

  @UiThread
  public RouteMapListActivity_ViewBinding(RouteMapListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapListActivity_ViewBinding(final RouteMapListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, which is used for views that take no
    // click listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.from_add, "field 'txtFromAdd' and method 'onClick'");
    target.txtFromAdd = Utils.castView(view, R.id.from_add, "field 'txtFromAdd'", TextView.class);
    txtFromAddView = view;
    // The debounced listener filters rapid repeated clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound clickable view routes here, and the activity picks its action by the view's
        // id.
        target.onClick(p0);
      }
    });
    target.imgFromArror = Utils.findRequiredViewAsType(source, R.id.from_arror, "field 'imgFromArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.to_add, "field 'txtToAdd' and method 'onClick'");
    target.txtToAdd = Utils.castView(view, R.id.to_add, "field 'txtToAdd'", TextView.class);
    txtToAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgToArror = Utils.findRequiredViewAsType(source, R.id.to_arror, "field 'imgToArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'imgExchange' and method 'onClick'");
    target.imgExchange = Utils.castView(view, R.id.exchange, "field 'imgExchange'", ImageView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus, "field 'imgBus' and method 'onClick'");
    target.imgBus = Utils.castView(view, R.id.bus, "field 'imgBus'", ImageView.class);
    busView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dividers are bound as plain View, since only their visibility is changed.
    target.viewBusDivider = Utils.findRequiredView(source, R.id.bus_bottom_divider, "field 'viewBusDivider'");
    view = Utils.findRequiredView(source, R.id.walk, "field 'imgWalk' and method 'onClick'");
    target.imgWalk = Utils.castView(view, R.id.walk, "field 'imgWalk'", ImageView.class);
    walkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewWalkDivider = Utils.findRequiredView(source, R.id.walk_bottom_divider, "field 'viewWalkDivider'");
    view = Utils.findRequiredView(source, R.id.drive, "field 'imgDrive' and method 'onClick'");
    target.imgDrive = Utils.castView(view, R.id.drive, "field 'imgDrive'", ImageView.class);
    driveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDriveDivider = Utils.findRequiredView(source, R.id.drive_bottom_divider, "field 'viewDriveDivider'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMapListActivity target = this.target;
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.txtFromAdd = null;
    target.imgFromArror = null;
    target.txtToAdd = null;
    target.imgToArror = null;
    target.imgExchange = null;
    target.imgBus = null;
    target.viewBusDivider = null;
    target.imgWalk = null;
    target.viewWalkDivider = null;
    target.imgDrive = null;
    target.viewDriveDivider = null;
    target.viewPager = null;

    // Detaching listeners drops their reference to the activity, so the views no longer hold it.
    txtFromAddView.setOnClickListener(null);
    txtFromAddView = null;
    txtToAddView.setOnClickListener(null);
    txtToAddView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    busView.setOnClickListener(null);
    busView = null;
    walkView.setOnClickListener(null);
    walkView = null;
    driveView.setOnClickListener(null);
    driveView = null;
  }
}
