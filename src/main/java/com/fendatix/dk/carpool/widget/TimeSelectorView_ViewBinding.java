/*
 * Fills TimeSelectorView's three package-private view fields from the dialog's view tree, and
 * fails when a required id is absent or has another view type. unbind clears the fields again.
 * ButterKnife.bind(this) in TimeSelectorView.onCreate uses this binding, which is why it runs
 * after setContentView.
 */
package com.fendatix.dk.carpool.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class TimeSelectorView_ViewBinding implements Unbinder {
  private TimeSelectorView target;

  @UiThread
  public TimeSelectorView_ViewBinding(TimeSelectorView target) {
    // The one-argument form searches the dialog's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeSelectorView_ViewBinding(TimeSelectorView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tvChooseTime, "field 'tvChooseTime'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePackForCarPool.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectorView target = this.target;
    // The first unbind nulls target, so a second call throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseTime = null;
    target.timePicker = null;
    target.ivClose = null;
  }
}
