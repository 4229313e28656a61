/*
 * Binds CarPoolMainActivity's rgMainTab and ctTitleView fields by view id from a root view, and
 * sets them back to null on unbind.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CarPoolMainActivity_ViewBinding implements Unbinder {
  private CarPoolMainActivity target;

  @UiThread
  public CarPoolMainActivity_ViewBinding(CarPoolMainActivity target) {
    // Without an explicit source, the window's decor view is the root the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPoolMainActivity_ViewBinding(CarPoolMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.rgMainTab = Utils.findRequiredViewAsType(source, R.id.rgMainTab, "field 'rgMainTab'", RadioGroup.class);
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPoolMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMainTab = null;
    target.ctTitleView = null;
  }
}
