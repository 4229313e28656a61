/*
 * Binds the activity's nine annotated view fields to their layout views by id, and clears them
 * again on unbind. `findRequiredViewAsType` fails if a view is missing or has the wrong type, so
 * every id must exist in the layout. `unbind` may run once; a second call throws.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderBussinessContinueActivity_ViewBinding implements Unbinder {
  private OrderBussinessContinueActivity target;

  @UiThread
  public OrderBussinessContinueActivity_ViewBinding(OrderBussinessContinueActivity target) {
    // Uses the window decor view as root, so binding must happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBussinessContinueActivity_ViewBinding(OrderBussinessContinueActivity target,
      View source) {
    this.target = target;

    // The description strings name each field in the error thrown when a lookup fails.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.tvCarId = Utils.findRequiredViewAsType(source, R.id.carId, "field 'tvCarId'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'tvCarType'", TextView.class);
    target.tvUserDuration = Utils.findRequiredViewAsType(source, R.id.useDuration, "field 'tvUserDuration'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'tvEndTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.finishTime, "field 'tvFinishTime'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.hourGroup = Utils.findRequiredViewAsType(source, R.id.hour_radiogroup, "field 'hourGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBussinessContinueActivity target = this.target;
    // Clearing `target` first makes a repeat call fail with this exception instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds the views after unbinding.
    target.mTitle = null;
    target.tvCarId = null;
    target.tvCarType = null;
    target.tvUserDuration = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFinishTime = null;
    target.btnContinue = null;
    target.hourGroup = null;
  }
}
