/*
 * Binds the title bar and the WebView of OperateAddressNavgateActivity's layout to its fields, and
 * nulls them again on unbind. The constructor fails straight away if either view is missing or of
 * another type. unbind may be called only once.
 */
package com.fendatix.dk.ui.opreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OperateAddressNavgateActivity_ViewBinding implements Unbinder {
  private OperateAddressNavgateActivity target;

  @UiThread
  public OperateAddressNavgateActivity_ViewBinding(OperateAddressNavgateActivity target) {
    // Uses the decor view as the root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateAddressNavgateActivity_ViewBinding(OperateAddressNavgateActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.navgateWebView = Utils.findRequiredViewAsType(source, R.id.address_navgate_wb, "field 'navgateWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateAddressNavgateActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.navgateWebView = null;
  }
}
