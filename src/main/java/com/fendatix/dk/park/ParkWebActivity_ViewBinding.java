/*
 * Binds ParkWebActivity's web view and title bar to their layout ids with ButterKnife, either
 * under the window's decor view or under a given source view, and nulls both fields on unbind.
 */
package com.fendatix.dk.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.ProgressWebView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class ParkWebActivity_ViewBinding implements Unbinder {
  private ParkWebActivity target;

  @UiThread
  public ParkWebActivity_ViewBinding(ParkWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkWebActivity_ViewBinding(ParkWebActivity target, View source) {
    this.target = target;

    // The web view is looked up as a ProgressWebView, and the lookup throws if the id is absent.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.progress_webview, "field 'mWebView'", ProgressWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'tvTitle'", CustomTransparentTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkWebActivity target = this.target;
    // Nulling target below makes a second unbind throw here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
  }
}
