/*
 * Binds CarOwnerFragment's view fields and click handlers to its inflated layout, and releases
 * them. The constructor looks up each required view by id, stores it in the fragment's
 * package-visible field, and wires the four status labels to the fragment's OnClick through
 * debounced listeners. unbind reverses all of this, and it may run only once per binding.
 */
package com.fendatix.dk.carpool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.widget.CarPoolChooseLocationView;

public class CarOwnerFragment_ViewBinding implements Unbinder {
  private CarOwnerFragment target;

  /**
   * Label views kept by this binding so unbind can detach their click listeners after the
   * fragment's own fields are cleared.
   */
  private View identityStatusView;

  private View driverStatusView;

  private View workStatusView;

  private View lineStatusView;

  /**
   * The required-view lookups fail when an id is missing from the layout, and the description
   * string names the field in that failure. Each field is assigned in the order its view is looked
   * up.
   */
  @UiThread
  public CarOwnerFragment_ViewBinding(final CarOwnerFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.mzBanner, "field 'mzBanner'", MZBannerView.class);
    target.cvChooseLocation = Utils.findRequiredViewAsType(source, R.id.cvChooseLocation, "field 'cvChooseLocation'", CarPoolChooseLocationView.class);
    target.llPassengerUnAuto = Utils.findRequiredViewAsType(source, R.id.llPassengerUnAuto, "field 'llPassengerUnAuto'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
    // The view is looked up once and used three times: cast and stored in the fragment, kept for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.tvIdentityStatus, "field 'tvIdentityStatus' and method 'OnClick'");
    target.tvIdentityStatus = Utils.castView(view, R.id.tvIdentityStatus, "field 'tvIdentityStatus'", TextView.class);
    identityStatusView = view;
    // The debouncing listener forwards to OnClick, which switches on the clicked view's id. The
    // same handler serves all four labels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDriverStatus, "field 'tvDriverStatus' and method 'OnClick'");
    target.tvDriverStatus = Utils.castView(view, R.id.tvDriverStatus, "field 'tvDriverStatus'", TextView.class);
    driverStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWorkStatus, "field 'tvWorkStatus' and method 'OnClick'");
    target.tvWorkStatus = Utils.castView(view, R.id.tvWorkStatus, "field 'tvWorkStatus'", TextView.class);
    workStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLineStatus, "field 'tvLineStatus' and method 'OnClick'");
    target.tvLineStatus = Utils.castView(view, R.id.tvLineStatus, "field 'tvLineStatus'", TextView.class);
    lineStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvOrderHead = Utils.findRequiredViewAsType(source, R.id.tvOrderHead, "field 'tvOrderHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mzBanner = null;
    target.cvChooseLocation = null;
    target.llPassengerUnAuto = null;
    target.llNormal = null;
    target.tvIdentityStatus = null;
    target.tvDriverStatus = null;
    target.tvWorkStatus = null;
    target.tvLineStatus = null;
    target.tvOrderHead = null;

    // The listeners are cleared through the retained views, because the fragment's label fields
    // were nulled just above.
    identityStatusView.setOnClickListener(null);
    identityStatusView = null;
    driverStatusView.setOnClickListener(null);
    driverStatusView = null;
    workStatusView.setOnClickListener(null);
    workStatusView = null;
    lineStatusView.setOnClickListener(null);
    lineStatusView = null;
  }
}
