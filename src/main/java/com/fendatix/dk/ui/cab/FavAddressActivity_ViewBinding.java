/*
 * Binds the title bar of FavAddressActivity. The superclass binding runs first and handles the
 * inherited list views, then view_title is looked up in the decor view or the given source and
 * stored in mTitle. unbind clears mTitle before calling super.unbind and throws if the binding has
 * already been cleared.
 */
package com.fendatix.dk.ui.cab;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class FavAddressActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private FavAddressActivity target;

  @UiThread
  public FavAddressActivity_ViewBinding(FavAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavAddressActivity_ViewBinding(FavAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    FavAddressActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    super.unbind();
  }
}
