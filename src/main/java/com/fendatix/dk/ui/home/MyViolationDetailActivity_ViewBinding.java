/*
 * Connects MyViolationDetailActivity's seven view fields to its layout and routes taps on the
 * order-number view to goOrderDetail. The constructor looks up each view by id and installs one
 * click listener. unbind nulls the fields and removes that listener through orderIdView, which is
 * kept for that purpose.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class MyViolationDetailActivity_ViewBinding implements Unbinder {
  private MyViolationDetailActivity target;

  /**
   * Kept so unbind can detach the click listener, since the matching target field is nulled
   * separately.
   */
  private View orderIdView;

  @UiThread
  public MyViolationDetailActivity_ViewBinding(MyViolationDetailActivity target) {
    // Searches the whole window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyViolationDetailActivity_ViewBinding(final MyViolationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mTvViolationTime = Utils.findRequiredViewAsType(source, R.id.tv_violation_time, "field 'mTvViolationTime'", TextView.class);
    target.mTvViolationAddress = Utils.findRequiredViewAsType(source, R.id.tv_violation_address, "field 'mTvViolationAddress'", TextView.class);
    // One lookup serves both the field and the click binding, so its error message names both;
    // castView then checks the type on its own.
    view = Utils.findRequiredView(source, R.id.tv_violation_orderId, "field 'mTvViolationOrderId' and method 'goOrderDetail'");
    target.mTvViolationOrderId = Utils.castView(view, R.id.tv_violation_orderId, "field 'mTvViolationOrderId'", TextView.class);
    orderIdView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step has run on
    // the main thread, so a quick double tap opens the order screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOrderDetail();
      }
    });
    target.mTvViolationMoney = Utils.findRequiredViewAsType(source, R.id.tv_violation_money, "field 'mTvViolationMoney'", TextView.class);
    target.mTvViolationScore = Utils.findRequiredViewAsType(source, R.id.tv_violation_score, "field 'mTvViolationScore'", TextView.class);
    target.mTvViolationDecipt = Utils.findRequiredViewAsType(source, R.id.tv_violation_decipt, "field 'mTvViolationDecipt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViolationDetailActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvViolationTime = null;
    target.mTvViolationAddress = null;
    target.mTvViolationOrderId = null;
    target.mTvViolationMoney = null;
    target.mTvViolationScore = null;
    target.mTvViolationDecipt = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // view.
    orderIdView.setOnClickListener(null);
    orderIdView = null;
  }
}
