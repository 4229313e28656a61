/*
 * Finds the ten child views of BusinessOrderPayDetailView by id under a source view and casts each
 * one to its field's type. A missing id or a wrong type therefore fails when binding rather than
 * at first use. unbind nulls the target and every field exactly once, and a second call throws.
 */
package com.fendatix.dk.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class BusinessOrderPayDetailView_ViewBinding implements Unbinder {
  private BusinessOrderPayDetailView target;

  @UiThread
  public BusinessOrderPayDetailView_ViewBinding(BusinessOrderPayDetailView target) {
    // The one-argument form searches the view's own children, as ButterKnife.bind(this) in
    // initView relies on.
    this(target, target);
  }

  @UiThread
  public BusinessOrderPayDetailView_ViewBinding(BusinessOrderPayDetailView target, View source) {
    this.target = target;

    target.tvOrderUseDurTime = Utils.findRequiredViewAsType(source, R.id.tvOrderUseDurTime, "field 'tvOrderUseDurTime'", TextView.class);
    // The recycler has to be bound before initView gives it a layout manager and an adapter; that
    // order holds because bind runs first there.
    target.recyclerOrderFeeDetail = Utils.findRequiredViewAsType(source, R.id.recyclerOrderFeeDetail, "field 'recyclerOrderFeeDetail'", RecyclerView.class);
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.llLeftMoney = Utils.findRequiredViewAsType(source, R.id.llLeftMoney, "field 'llLeftMoney'", LinearLayout.class);
    target.tvUseCoinOfMoney = Utils.findRequiredViewAsType(source, R.id.tvUseCoinOfMoney, "field 'tvUseCoinOfMoney'", TextView.class);
    target.tvLeftCoupon = Utils.findRequiredViewAsType(source, R.id.tvLeftCoupon, "field 'tvLeftCoupon'", TextView.class);
    target.cbUseAmountOfCoupon = Utils.findRequiredViewAsType(source, R.id.cbUseAmountOfCoupon, "field 'cbUseAmountOfCoupon'", CheckBox.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tvLeftMoney, "field 'tvLeftMoney'", TextView.class);
    target.cbUseAmountOfLeftMoney = Utils.findRequiredViewAsType(source, R.id.cbUseAmountOfLeftMoney, "field 'cbUseAmountOfLeftMoney'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessOrderPayDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches any later call.
    this.target = null;

    // Only the fields are nulled; the views, and the check box listeners set in initView, stay as
    // they are.
    target.tvOrderUseDurTime = null;
    target.recyclerOrderFeeDetail = null;
    target.llPromotion = null;
    target.llCoupon = null;
    target.llLeftMoney = null;
    target.tvUseCoinOfMoney = null;
    target.tvLeftCoupon = null;
    target.cbUseAmountOfCoupon = null;
    target.tvLeftMoney = null;
    target.cbUseAmountOfLeftMoney = null;
  }
}
