/*
 * Binds the title view of RedPacketsUseDetailActivity after the parent binds the list views, and
 * clears it before the parent's unbind runs. Calling unbind twice throws IllegalStateException.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RedPacketsUseDetailActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private RedPacketsUseDetailActivity target;

  @UiThread
  public RedPacketsUseDetailActivity_ViewBinding(RedPacketsUseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsUseDetailActivity_ViewBinding(RedPacketsUseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only the title is bound here because this screen has no clickable views of its own.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    RedPacketsUseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    super.unbind();
  }
}
