/*
 * Binds the recyclerView field of a RxLceeListFragment from the given view and fails if
 * R.id.recyclerView is missing or has another type; unbind clears the field.
 */
package com.fendatix.dk.rxapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;

public class RxLceeListFragment_ViewBinding implements Unbinder {
  private RxLceeListFragment target;

  @UiThread
  public RxLceeListFragment_ViewBinding(RxLceeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RxLceeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the field twice.
    this.target = null;

    target.recyclerView = null;
  }
}
