/*
 * Binds BuyCouponActivity's views to its fields and sends clicks on the four pay checkboxes, the
 * submit button and the detail button to the activity's onClick(View), which separates them by id.
 * The linear* rows and the other views get fields only, so a tap on a row outside its checkbox
 * reaches no handler from this class. The constructor resolves everything in one pass and needs
 * the layout already inflated. unbind nulls the thirteen activity fields it set, removes the six
 * listeners, and throws if called a second time.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.GridViewForScrollView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class BuyCouponActivity_ViewBinding implements Unbinder {
  private BuyCouponActivity target;

  /**
   * Each view given a listener is held here because btn_submit and btn_detail have no activity
   * field, and the activity's own fields are nulled before the listeners are removed in unbind.
   */
  private View cbExtraPayView;

  private View cbAliPayView;

  private View cbWXPayView;

  private View cbUnionPayView;

  private View submitButtonView;

  private View detailButtonView;

  /**
   * Uses the window's decor view as the search root, so setContentView must run first or the
   * required lookups throw.
   */
  @UiThread
  public BuyCouponActivity_ViewBinding(BuyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponActivity_ViewBinding(final BuyCouponActivity target, View source) {
    this.target = target;

    View view;
    // The title here is a CustomTransparentTitleView; the class passed must match the view in the
    // layout, or findRequiredViewAsType throws naming mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTransparentTitleView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    // Each checkbox is fetched once as a View, cast to CheckBox for the activity field and reused
    // for the listener. The same pattern repeats for the three checkboxes below.
    view = Utils.findRequiredView(source, R.id.cbExtraPay, "field 'cbExtraPay' and method 'onClick'");
    target.cbExtraPay = Utils.castView(view, R.id.cbExtraPay, "field 'cbExtraPay'", CheckBox.class);
    cbExtraPayView = view;
    // A CheckBox flips its own checked state before its click listener runs, so onClick sees the
    // new state. The debouncing wrapper passes on only the first click until the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbAliPay, "field 'cbAliPay' and method 'onClick'");
    target.cbAliPay = Utils.castView(view, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
    cbAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbWXPay, "field 'cbWXPay' and method 'onClick'");
    target.cbWXPay = Utils.castView(view, R.id.cbWXPay, "field 'cbWXPay'", CheckBox.class);
    cbWXPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbUnionPay, "field 'cbUnionPay' and method 'onClick'");
    target.cbUnionPay = Utils.castView(view, R.id.cbUnionPay, "field 'cbUnionPay'", CheckBox.class);
    cbUnionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields but no click listener; etRechargeDeposition must be an EditText and
    // gridView a GridViewForScrollView, or binding fails with an exception naming the field.
    target.etRechargeDeposition = Utils.findRequiredViewAsType(source, R.id.etRechargeDeposition, "field 'etRechargeDeposition'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridViewForScrollView.class);
    target.linearExtraPay = Utils.findRequiredViewAsType(source, R.id.linearExtraPay, "field 'linearExtraPay'", LinearLayout.class);
    target.linearAliPay = Utils.findRequiredViewAsType(source, R.id.linearAliPay, "field 'linearAliPay'", LinearLayout.class);
    target.linearWXPay = Utils.findRequiredViewAsType(source, R.id.linearWXPay, "field 'linearWXPay'", LinearLayout.class);
    target.linearUnionPay = Utils.findRequiredViewAsType(source, R.id.linearUnionPay, "field 'linearUnionPay'", LinearLayout.class);
    target.tvSendCoupon = Utils.findRequiredViewAsType(source, R.id.tvSendCoupon, "field 'tvSendCoupon'", TextView.class);
    // btn_submit and btn_detail are bound only for their clicks and are reachable afterwards only
    // through submitButtonView and detailButtonView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    detailButtonView = view;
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
    BuyCouponActivity target = this.target;
    // Clearing target before anything else turns a repeated unbind into an IllegalStateException
    // instead of a second pass over released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.text_money = null;
    target.cbExtraPay = null;
    target.cbAliPay = null;
    target.cbWXPay = null;
    target.cbUnionPay = null;
    target.etRechargeDeposition = null;
    target.gridView = null;
    target.linearExtraPay = null;
    target.linearAliPay = null;
    target.linearWXPay = null;
    target.linearUnionPay = null;
    target.tvSendCoupon = null;

    // Listeners are removed through the kept views, because the activity fields were nulled just
    // above and the two buttons never had fields.
    cbExtraPayView.setOnClickListener(null);
    cbExtraPayView = null;
    cbAliPayView.setOnClickListener(null);
    cbAliPayView = null;
    cbWXPayView.setOnClickListener(null);
    cbWXPayView = null;
    cbUnionPayView.setOnClickListener(null);
    cbUnionPayView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    detailButtonView.setOnClickListener(null);
    detailButtonView = null;
  }
}
