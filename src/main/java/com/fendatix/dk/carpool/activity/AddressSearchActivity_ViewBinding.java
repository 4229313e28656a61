/*
 * Butterknife binding for AddressSearchActivity. The constructor finds the five required views by
 * id, assigns them to the activity's fields, and wires the city and cancel views to the activity's
 * onClick. unbind nulls the fields and detaches both listeners.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ListViewCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  private AddressSearchActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View tvCityView;

  private View tvCancelView;

  @UiThread
  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    // Without an explicit root view, lookup uses the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // Both clickable views forward to the same target.onClick, which tells them apart by view id.
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListViewCompat.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.etInput = null;
    target.tvCancel = null;
    target.mListView = null;
    target.emptyView = null;

    // Removing the listeners drops their reference to the activity.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
