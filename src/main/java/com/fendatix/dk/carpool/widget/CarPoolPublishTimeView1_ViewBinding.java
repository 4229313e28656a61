/*
 * Binds CarPoolPublishTimeView1's two labels: each is found by id, cast to TextView and stored in
 * the target's field. Each also gets a debounced click listener that calls the matching handler.
 * The views are kept so unbind can detach the listeners later.
 */
package com.fendatix.dk.carpool.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class CarPoolPublishTimeView1_ViewBinding implements Unbinder {
  private CarPoolPublishTimeView1 target;

  private View publishTimeView;

  private View passengerNumView;

  @UiThread
  public CarPoolPublishTimeView1_ViewBinding(CarPoolPublishTimeView1 target) {
    // Uses the target as its own source root, which is the form ButterKnife.bind(this) takes
    // inside a view.
    this(target, target);
  }

  @UiThread
  public CarPoolPublishTimeView1_ViewBinding(final CarPoolPublishTimeView1 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description names the field and the method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tvPublishTime, "field 'tvPublishTime' and method 'onChooseTimeClick'");
    target.tvPublishTime = Utils.castView(view, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    publishTimeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassengerNum, "field 'tvPassengerNum' and method 'onChoosePassenger'");
    target.tvPassengerNum = Utils.castView(view, R.id.tvPassengerNum, "field 'tvPassengerNum'", TextView.class);
    passengerNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosePassenger(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPoolPublishTimeView1 target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublishTime = null;
    target.tvPassengerNum = null;

    // Listeners are removed through the saved views, because the target's fields are already
    // nulled.
    publishTimeView.setOnClickListener(null);
    publishTimeView = null;
    passengerNumView.setOnClickListener(null);
    passengerNumView = null;
  }
}
