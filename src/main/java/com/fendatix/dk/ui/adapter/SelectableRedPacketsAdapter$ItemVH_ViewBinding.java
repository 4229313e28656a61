/*
 * Connects the three views of a SelectableRedPacketsAdapter.ItemVH to the views with matching ids
 * under the given source view, and clears them again on unbind. findRequiredViewAsType fails if a
 * view is missing or has the wrong type, and uses the quoted field name in its message.
 */
package com.fendatix.dk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SelectableRedPacketsAdapter$ItemVH_ViewBinding implements Unbinder {
  private SelectableRedPacketsAdapter.ItemVH target;

  @UiThread
  public SelectableRedPacketsAdapter$ItemVH_ViewBinding(SelectableRedPacketsAdapter.ItemVH target,
      View source) {
    this.target = target;

    target.tvRedPacketsCount = Utils.findRequiredViewAsType(source, R.id.tvRedPacketsCount, "field 'tvRedPacketsCount'", TextView.class);
    target.tvUseDurTime = Utils.findRequiredViewAsType(source, R.id.tvUseDurTime, "field 'tvUseDurTime'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableRedPacketsAdapter.ItemVH target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedPacketsCount = null;
    target.tvUseDurTime = null;
    target.checkBox = null;
  }
}
