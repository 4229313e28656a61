/*
 * Wires the passenger home fragment's views from an inflated layout. The constructor looks up each
 * required view and stores it in the fragment's fields. It also attaches debounced click listeners
 * to the three status labels, and each listener forwards to the fragment's OnClick handler. unbind
 * reverses this once, nulling the fragment fields and detaching the listeners; a second call
 * throws because the target was already cleared.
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

public class PassengersFragment_ViewBinding implements Unbinder {
  private PassengersFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View viewIdentityStatus;

  private View viewWorkStatus;

  private View viewLineStatus;

  @UiThread
  public PassengersFragment_ViewBinding(final PassengersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.mzBanner, "field 'mzBanner'", MZBannerView.class);
    target.cvChooseLocation = Utils.findRequiredViewAsType(source, R.id.cvChooseLocation, "field 'cvChooseLocation'", CarPoolChooseLocationView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
    target.llPassengerUnAuto = Utils.findRequiredViewAsType(source, R.id.llPassengerUnAuto, "field 'llPassengerUnAuto'", LinearLayout.class);
    // The view serves both as a field and as a click source, so it is fetched untyped and cast
    // afterwards. The description names both the field and the handler in the missing-view error.
    view = Utils.findRequiredView(source, R.id.tvIdentityStatus, "field 'tvIdentityStatus' and method 'OnClick'");
    target.tvIdentityStatus = Utils.castView(view, R.id.tvIdentityStatus, "field 'tvIdentityStatus'", TextView.class);
    viewIdentityStatus = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWorkStatus, "field 'tvWorkStatus' and method 'OnClick'");
    target.tvWorkStatus = Utils.castView(view, R.id.tvWorkStatus, "field 'tvWorkStatus'", TextView.class);
    viewWorkStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLineStatus, "field 'tvLineStatus' and method 'OnClick'");
    target.tvLineStatus = Utils.castView(view, R.id.tvLineStatus, "field 'tvLineStatus'", TextView.class);
    viewLineStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvOrderHead = Utils.findRequiredViewAsType(source, R.id.tvOrderHead, "field 'tvOrderHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengersFragment target = this.target;
    // The first unbind clears target, so any later call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mzBanner = null;
    target.cvChooseLocation = null;
    target.llNormal = null;
    target.llPassengerUnAuto = null;
    target.tvIdentityStatus = null;
    target.tvWorkStatus = null;
    target.tvLineStatus = null;
    target.tvOrderHead = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewIdentityStatus.setOnClickListener(null);
    viewIdentityStatus = null;
    viewWorkStatus.setOnClickListener(null);
    viewWorkStatus = null;
    viewLineStatus.setOnClickListener(null);
    viewLineStatus = null;
  }
}
