/*
 * Wires the views of MyDriverTripActivity's layout into its fields and clears them again. The
 * constructor looks up each view by id under a root view and assigns it to the matching target
 * field, and unbind later nulls the same sixteen fields. Each lookup uses ButterKnife's
 * Utils.findRequiredViewAsType, which throws IllegalStateException naming the field when an id is
 * missing or the view has another type. So a layout change that drops or retypes one of these ids
 * fails as soon as binding runs rather than later.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class MyDriverTripActivity_ViewBinding implements Unbinder {
  /**
   * Held so a second unbind can be detected; it is set in the constructor and nulled by the first
   * unbind.
   */
  private MyDriverTripActivity target;

  @UiThread
  public MyDriverTripActivity_ViewBinding(MyDriverTripActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The view root can be passed in directly; every lookup below searches only under source.
   */
  @UiThread
  public MyDriverTripActivity_ViewBinding(MyDriverTripActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mLlDriverTrip = Utils.findRequiredViewAsType(source, R.id.llDriverTrip, "field 'mLlDriverTrip'", LinearLayout.class);
    target.mTvNotData = Utils.findRequiredViewAsType(source, R.id.tvNotData, "field 'mTvNotData'", TextView.class);
    target.tvDurTime = Utils.findRequiredViewAsType(source, R.id.dur_time_tv, "field 'tvDurTime'", TextView.class);
    target.mTvTripAllCount = Utils.findRequiredViewAsType(source, R.id.tvTripAllCount, "field 'mTvTripAllCount'", TextView.class);
    target.mTvTripUnitCount = Utils.findRequiredViewAsType(source, R.id.tvTripUnitCount, "field 'mTvTripUnitCount'", TextView.class);
    target.mTvTripPersonalCount = Utils.findRequiredViewAsType(source, R.id.tvTripPersonalCount, "field 'mTvTripPersonalCount'", TextView.class);
    target.mTvTripAllTime = Utils.findRequiredViewAsType(source, R.id.tvTripAllTime, "field 'mTvTripAllTime'", TextView.class);
    target.mTvTripUnitTime = Utils.findRequiredViewAsType(source, R.id.tvTripUnitTime, "field 'mTvTripUnitTime'", TextView.class);
    target.mTvTripPersonalTime = Utils.findRequiredViewAsType(source, R.id.tvTripPersonalTime, "field 'mTvTripPersonalTime'", TextView.class);
    target.mTvTripAllMileage = Utils.findRequiredViewAsType(source, R.id.tvTripAllMileage, "field 'mTvTripAllMileage'", TextView.class);
    target.mTvTripUnitMileage = Utils.findRequiredViewAsType(source, R.id.tvTripUnitMileage, "field 'mTvTripUnitMileage'", TextView.class);
    target.mTvTripPersonalMileage = Utils.findRequiredViewAsType(source, R.id.tvTripPersonalMileage, "field 'mTvTripPersonalMileage'", TextView.class);
    target.mTvTripAllMoney = Utils.findRequiredViewAsType(source, R.id.tvTripAllMoney, "field 'mTvTripAllMoney'", TextView.class);
    target.mTvTripUnitMoney = Utils.findRequiredViewAsType(source, R.id.tvTripUnitMoney, "field 'mTvTripUnitMoney'", TextView.class);
    target.mTvTripPersonalMoney = Utils.findRequiredViewAsType(source, R.id.tvTripPersonalMoney, "field 'mTvTripPersonalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDriverTripActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references means the activity no longer points at its views after unbind, even
    // while the activity object itself stays alive.
    target.mTitle = null;
    target.mLlDriverTrip = null;
    target.mTvNotData = null;
    target.tvDurTime = null;
    target.mTvTripAllCount = null;
    target.mTvTripUnitCount = null;
    target.mTvTripPersonalCount = null;
    target.mTvTripAllTime = null;
    target.mTvTripUnitTime = null;
    target.mTvTripPersonalTime = null;
    target.mTvTripAllMileage = null;
    target.mTvTripUnitMileage = null;
    target.mTvTripPersonalMileage = null;
    target.mTvTripAllMoney = null;
    target.mTvTripUnitMoney = null;
    target.mTvTripPersonalMoney = null;
  }
}
