/*
 * Binds CarpoolShareWebActivity's web view and title view fields by view id from a root view, and
 * sets them back to null on unbind.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.ProgressWebView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CarpoolShareWebActivity_ViewBinding implements Unbinder {
  private CarpoolShareWebActivity target;

  @UiThread
  public CarpoolShareWebActivity_ViewBinding(CarpoolShareWebActivity target) {
    // Without an explicit source, the window's decor view is the root the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarpoolShareWebActivity_ViewBinding(CarpoolShareWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.progress_webview, "field 'mWebView'", ProgressWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'tvTitle'", CustomTransparentTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarpoolShareWebActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
  }
}
