/*
 * Looks up the amount text, the discount text and the confirm button of
 * BusinessOrderPayBottomPanel by id and stores them in its fields, checking each view's type.
 * unbind clears all three fields exactly once, and any later call throws.
 */
package com.fendatix.dk.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class BusinessOrderPayBottomPanel_ViewBinding implements Unbinder {
  private BusinessOrderPayBottomPanel target;

  @UiThread
  public BusinessOrderPayBottomPanel_ViewBinding(BusinessOrderPayBottomPanel target) {
    // The panel itself is the root that is searched, matching ButterKnife.bind(this) in its
    // initView.
    this(target, target);
  }

  @UiThread
  public BusinessOrderPayBottomPanel_ViewBinding(BusinessOrderPayBottomPanel target, View source) {
    this.target = target;

    target.tvAmountView = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmountView'", TextView.class);
    target.tvDiscountView = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscountView'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessOrderPayBottomPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.tvAmountView = null;
    target.tvDiscountView = null;
    target.btnConfirm = null;
  }
}
