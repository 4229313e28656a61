/*
 * Binds the fragment's progress web view from the inflated layout and clears it again on unbind.
 * Unbind works only once, because the target reference is nulled and any later call throws.
 */
package com.fendatix.dk.carpool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.ProgressWebView;

public class CarOwnerUnRentCarFragment_ViewBinding implements Unbinder {
  private CarOwnerUnRentCarFragment target;

  @UiThread
  public CarOwnerUnRentCarFragment_ViewBinding(CarOwnerUnRentCarFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a ProgressWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.progress_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerUnRentCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
