/*
 * Binds the five clickable views of RouteMapEntryActivity (back and location buttons and three
 * panels) into the activity's fields, and sends each one's clicks to the activity's single
 * onClick(View) through ButterKnife debounced listeners. The constructor looks up each view by id
 * in the source view and fails at once if one is missing. unbind() clears every field and
 * listener, and may run only once for each binding.
 */
package com.fendatix.dk.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class RouteMapEntryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards; the null is how a second unbind() is detected.
   */
  private RouteMapEntryActivity target;

  /**
   * Each of these keeps the raw view, so unbind() can still detach its click listener after the
   * activity's typed field has been cleared.
   */
  private View btnBackView;
  private View btnLocationView;
  private View firstPanelView;
  private View secondPanelView;
  private View thirdPanelView;

  @UiThread
  public RouteMapEntryActivity_ViewBinding(RouteMapEntryActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapEntryActivity_ViewBinding(final RouteMapEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // btn_back fails at bind time rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share this handler, and the activity tells them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageButton.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_panel, "field 'firstPanel' and method 'onClick'");
    target.firstPanel = Utils.castView(view, R.id.first_panel, "field 'firstPanel'", LinearLayout.class);
    firstPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_panel, "field 'secondPanel' and method 'onClick'");
    target.secondPanel = Utils.castView(view, R.id.second_panel, "field 'secondPanel'", FrameLayout.class);
    secondPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_panel, "field 'thirdPanel' and method 'onClick'");
    target.thirdPanel = Utils.castView(view, R.id.third_panel, "field 'thirdPanel'", FrameLayout.class);
    thirdPanelView = view;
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
    RouteMapEntryActivity target = this.target;
    // Guards against unbinding twice. The target is copied to a local before the field is nulled,
    // so the rest of the method can still reach it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnLocation = null;
    target.firstPanel = null;
    target.secondPanel = null;
    target.thirdPanel = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so the views no
    // longer hold the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    firstPanelView.setOnClickListener(null);
    firstPanelView = null;
    secondPanelView.setOnClickListener(null);
    secondPanelView = null;
    thirdPanelView.setOnClickListener(null);
    thirdPanelView = null;
  }
}
