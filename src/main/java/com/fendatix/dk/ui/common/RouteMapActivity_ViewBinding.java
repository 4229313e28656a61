/*
 * Connects RouteMapActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id in the given root, assigns it to the matching activity field, and
 * routes the back and locate buttons to onClick through debouncing listeners. unbind reverses this
 * by clearing the fields and listeners, and it may be called only once.
 */
package com.fendatix.dk.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class RouteMapActivity_ViewBinding implements Unbinder {
  private RouteMapActivity target;

  private View viewBtnBack;

  private View viewBtnLocation;

  @UiThread
  public RouteMapActivity_ViewBinding(RouteMapActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapActivity_ViewBinding(final RouteMapActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or wrong view type fails during binding rather
    // than later in the activity.
    target.txtRoad = Utils.findRequiredViewAsType(source, R.id.road, "field 'txtRoad'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'txtTime'", TextView.class);
    target.txtLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'txtLength'", TextView.class);
    target.slidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'slidingDrawer'", SlidingDrawer.class);
    target.imgViewAbove = Utils.findRequiredViewAsType(source, R.id.above_arror, "field 'imgViewAbove'", ImageView.class);
    target.imgViewBelow = Utils.findRequiredViewAsType(source, R.id.below_arror, "field 'imgViewBelow'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // The debouncing listener drops a click that follows the previous one too quickly, then
    // forwards to the activity's onClick; the clicked view's id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMapActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRoad = null;
    target.txtTime = null;
    target.txtLength = null;
    target.slidingDrawer = null;
    target.imgViewAbove = null;
    target.imgViewBelow = null;
    target.listView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
  }
}
