/*
 * Binds BeyondRedPacketsActivity's title bar after the superclass constructor has bound the base
 * list views.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BeyondRedPacketsActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private BeyondRedPacketsActivity target;

  @UiThread
  public BeyondRedPacketsActivity_ViewBinding(BeyondRedPacketsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeyondRedPacketsActivity_ViewBinding(BeyondRedPacketsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    BeyondRedPacketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's own field is cleared and its target dropped before super.unbind clears the base
    // bindings; a second call throws.
    target.mTitle = null;

    super.unbind();
  }
}
