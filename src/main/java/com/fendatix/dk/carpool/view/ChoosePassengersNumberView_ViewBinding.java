/*
 * Binds and clears the tvConfirm field of a ChoosePassengersNumberView: the constructor finds the
 * TextView in source by id, and unbind sets the field to null.
 */
package com.fendatix.dk.carpool.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class ChoosePassengersNumberView_ViewBinding implements Unbinder {
  private ChoosePassengersNumberView target;

  @UiThread
  public ChoosePassengersNumberView_ViewBinding(ChoosePassengersNumberView target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePassengersNumberView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
  }
}
