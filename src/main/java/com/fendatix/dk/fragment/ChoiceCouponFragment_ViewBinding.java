/*
 * Binds ChoiceCouponFragment's recycler field from the source view and clears it on unbind, which
 * throws if the bindings are already cleared.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;

public class ChoiceCouponFragment_ViewBinding implements Unbinder {
  private ChoiceCouponFragment target;

  @UiThread
  public ChoiceCouponFragment_ViewBinding(ChoiceCouponFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field so a second unbind fails at the check above. Any subclass
    // that overrides unbind must call this method.
    this.target = null;

    target.recyclerView = null;
  }
}
