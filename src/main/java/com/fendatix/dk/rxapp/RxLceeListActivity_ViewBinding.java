/*
 * Butter Knife binding for RxLceeListActivity. It finds R.id.recyclerView in the source view and
 * stores it in the activity's recyclerView field, and it clears that field again on unbind.
 */
package com.fendatix.dk.rxapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;

public class RxLceeListActivity_ViewBinding implements Unbinder {
  private RxLceeListActivity target;

  @UiThread
  public RxLceeListActivity_ViewBinding(RxLceeListActivity target) {
    // Without an explicit root, the binding searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RxLceeListActivity_ViewBinding(RxLceeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not an RxRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RxLceeListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
