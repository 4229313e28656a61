/*
 * Connects UserMoneyActivity's annotated fields to views found under a root view, and sends six
 * views' clicks to the activity's onClick through debounced listeners. References to the clickable
 * views are kept so that unbind can detach their listeners and clear the activity's fields.
 * Unbinding can be done only once.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomCenterTextView;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class UserMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and also used as the guard that marks the bindings as already cleared.
   */
  private UserMoneyActivity target;

  private View refundButton;

  private View redPacketsView;

  private View moneyView;

  private View rechargeButton;

  private View couponTabView;

  private View couponTicketView;

  @UiThread
  public UserMoneyActivity_ViewBinding(UserMoneyActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoneyActivity_ViewBinding(final UserMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // string names the field in that error.
    target.tvUsefulCoupon = Utils.findRequiredViewAsType(source, R.id.tvUsefulCoupon, "field 'tvUsefulCoupon'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    // This view is both stored in an activity field and wired for clicks, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_refound, "field 'mBtnRefound' and method 'onClick'");
    target.mBtnRefound = Utils.castView(view, R.id.btn_refound, "field 'mBtnRefound'", CustomCenterTextView.class);
    refundButton = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not send two
    // queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtCoupon = Utils.findRequiredViewAsType(source, R.id.subvalue, "field 'txtCoupon'", TextView.class);
    target.mTvSubvalueRedPackets = Utils.findRequiredViewAsType(source, R.id.tvSubvalueRedPackets, "field 'mTvSubvalueRedPackets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearlayoutRedPackets, "field 'mLinearlayoutRedPackets' and method 'onClick'");
    target.mLinearlayoutRedPackets = Utils.castView(view, R.id.linearlayoutRedPackets, "field 'mLinearlayoutRedPackets'", LinearLayout.class);
    redPacketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four clickable views have no activity field and are held only in this object.
    view = Utils.findRequiredView(source, R.id.money_view, "method 'onClick'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    rechargeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabview_coupon, "method 'onClick'");
    couponTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearCouponTicket, "method 'onClick'");
    couponTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoneyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsefulCoupon = null;
    target.mTitle = null;
    target.text_money = null;
    target.mBtnRefound = null;
    target.txtCoupon = null;
    target.mTvSubvalueRedPackets = null;
    target.mLinearlayoutRedPackets = null;

    // Each listener is removed because it captures the activity, which would otherwise stay
    // referenced by the views.
    refundButton.setOnClickListener(null);
    refundButton = null;
    redPacketsView.setOnClickListener(null);
    redPacketsView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    rechargeButton.setOnClickListener(null);
    rechargeButton = null;
    couponTabView.setOnClickListener(null);
    couponTabView = null;
    couponTicketView.setOnClickListener(null);
    couponTicketView = null;
  }
}
