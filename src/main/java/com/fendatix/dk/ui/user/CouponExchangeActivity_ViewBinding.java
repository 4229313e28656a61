/*
 * Binds CouponExchangeActivity's title and both input fields, and routes btn_submit clicks to the
 * activity's onClick. It implements Unbinder directly and has no superclass binding. submitView
 * keeps the button so that unbind can remove its listener. unbind clears every field and the
 * listener, and a second call throws IllegalStateException.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class CouponExchangeActivity_ViewBinding implements Unbinder {
  private CouponExchangeActivity target;

  /**
   * Kept only so unbind can detach the click listener from the submit button.
   */
  private View submitView;

  @UiThread
  public CouponExchangeActivity_ViewBinding(CouponExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponExchangeActivity_ViewBinding(final CouponExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.txtCouponNumber = Utils.findRequiredViewAsType(source, R.id.edit_coupon_number, "field 'txtCouponNumber'", CustomEditText.class);
    target.txtValidCode = Utils.findRequiredViewAsType(source, R.id.edit_valid_code, "field 'txtValidCode'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    // ButterKnife's debouncing listener drops a click that follows another one almost at once,
    // which limits duplicate verifyCoupon requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.txtCouponNumber = null;
    target.txtValidCode = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
