/*
 * Connects the checkout screen's layout views to the activity's fields and routes clicks on five
 * views to the activity's single onClick handler. The constructor looks up each view by id and
 * stores it in the target, and unbind reverses this by nulling those fields and removing the
 * listeners. The two must be called in that order, and unbind only once: a second call throws
 * because target is already null. Any layout change that drops or retypes one of these ids makes
 * construction fail rather than leave a null field.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BussinessPackCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held only until unbind; unbind checks it for null to detect a second call.
   */
  private BussinessPackCheckoutActivity target;

  /**
   * Each view that gets a click listener is also kept here so unbind can detach the listener after
   * the target's fields are nulled.
   */
  private View viewCouponFee;

  private View viewUnit;

  private View viewPersonal;

  /**
   * Submit and the user-agreement link have no field on the activity, so these references are the
   * only way unbind can reach them.
   */
  private View viewSubmit;

  private View viewUserAgreement;

  @UiThread
  public BussinessPackCheckoutActivity_ViewBinding(BussinessPackCheckoutActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BussinessPackCheckoutActivity_ViewBinding(final BussinessPackCheckoutActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.txtCartype = Utils.findRequiredViewAsType(source, R.id.checkout_cartype, "field 'txtCartype'", TextView.class);
    target.txtCarno = Utils.findRequiredViewAsType(source, R.id.checkout_carno, "field 'txtCarno'", TextView.class);
    target.layoutPackTime1 = Utils.findRequiredViewAsType(source, R.id.layout_pack_time1, "field 'layoutPackTime1'", LinearLayout.class);
    target.txtPackTime1 = Utils.findRequiredViewAsType(source, R.id.txt_pack_time1, "field 'txtPackTime1'", TextView.class);
    target.layoutPackTime2 = Utils.findRequiredViewAsType(source, R.id.layout_pack_time2, "field 'layoutPackTime2'", LinearLayout.class);
    target.txtPackTime2 = Utils.findRequiredViewAsType(source, R.id.txt_pack_time2, "field 'txtPackTime2'", TextView.class);
    target.txtPackName = Utils.findRequiredViewAsType(source, R.id.txt_pack_name, "field 'txtPackName'", TextView.class);
    target.txtPackTime = Utils.findRequiredViewAsType(source, R.id.txt_pack_time, "field 'txtPackTime'", TextView.class);
    target.checkFee = Utils.findRequiredViewAsType(source, R.id.checkout_fee, "field 'checkFee'", TextView.class);
    target.layoutWrap = Utils.findRequiredViewAsType(source, R.id.wrap_layout, "field 'layoutWrap'", LinearLayout.class);
    target.layoutOutlets = Utils.findRequiredViewAsType(source, R.id.layout_outlets, "field 'layoutOutlets'", LinearLayout.class);
    target.takeOutlets = Utils.findRequiredViewAsType(source, R.id.checkout_take_outlets, "field 'takeOutlets'", TextView.class);
    target.retOutlets = Utils.findRequiredViewAsType(source, R.id.checkout_ret_outlets, "field 'retOutlets'", TextView.class);
    target.txtOutltes = Utils.findRequiredViewAsType(source, R.id.unit_car_outlets, "field 'txtOutltes'", TextView.class);
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cbUserAgreement, "field 'mCbUserAgreement'", CheckBox.class);
    // Fetched untyped first because the same view is needed both as the tvCouponFee field and as
    // the host of a click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tvCouponFee, "field 'tvCouponFee' and method 'onClick'");
    target.tvCouponFee = Utils.castView(view, R.id.tvCouponFee, "field 'tvCouponFee'", TextView.class);
    viewCouponFee = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, which stops a double tap from firing twice. All five listeners call the same
    // target.onClick, so that method must tell the views apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutExchange = Utils.findRequiredViewAsType(source, R.id.layout_exchange, "field 'layoutExchange'", LinearLayout.class);
    // The unit and personal buttons are bound as LinearLayouts, so their click areas cover the
    // whole row including the image and text bound just after each.
    view = Utils.findRequiredView(source, R.id.btn_unit, "field 'unitLayout' and method 'onClick'");
    target.unitLayout = Utils.castView(view, R.id.btn_unit, "field 'unitLayout'", LinearLayout.class);
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.unitImg = Utils.findRequiredViewAsType(source, R.id.btn_unit_img, "field 'unitImg'", ImageView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.btn_unit_text, "field 'unitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'personalLayout' and method 'onClick'");
    target.personalLayout = Utils.castView(view, R.id.btn_personal, "field 'personalLayout'", LinearLayout.class);
    viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalImg = Utils.findRequiredViewAsType(source, R.id.btn_personal_img, "field 'personalImg'", ImageView.class);
    target.personalText = Utils.findRequiredViewAsType(source, R.id.btn_personal_text, "field 'personalText'", TextView.class);
    target.profileViewTitle = Utils.findRequiredViewAsType(source, R.id.profile_view_title, "field 'profileViewTitle'", LinearLayout.class);
    target.profileViewContent = Utils.findRequiredViewAsType(source, R.id.profile_view_content, "field 'profileViewContent'", LinearLayout.class);
    target.spinnerOption = Utils.findRequiredViewAsType(source, R.id.checkout_option, "field 'spinnerOption'", Spinner.class);
    target.llCouponFee = Utils.findRequiredViewAsType(source, R.id.llCouponFee, "field 'llCouponFee'", LinearLayout.class);
    target.llCostEst = Utils.findRequiredViewAsType(source, R.id.llCostEst, "field 'llCostEst'", LinearLayout.class);
    target.tvPackTotalFee = Utils.findRequiredViewAsType(source, R.id.tvPackTotalFee, "field 'tvPackTotalFee'", TextView.class);
    // Bound only for its click, with no activity field, so the error message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "method 'onClick'");
    viewUserAgreement = view;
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
    BussinessPackCheckoutActivity target = this.target;
    // A second unbind fails here instead of reaching the listener views, which were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.mTitle = null;
    target.txtCartype = null;
    target.txtCarno = null;
    target.layoutPackTime1 = null;
    target.txtPackTime1 = null;
    target.layoutPackTime2 = null;
    target.txtPackTime2 = null;
    target.txtPackName = null;
    target.txtPackTime = null;
    target.checkFee = null;
    target.layoutWrap = null;
    target.layoutOutlets = null;
    target.takeOutlets = null;
    target.retOutlets = null;
    target.txtOutltes = null;
    target.mCbUserAgreement = null;
    target.tvCouponFee = null;
    target.layoutExchange = null;
    target.unitLayout = null;
    target.unitImg = null;
    target.unitText = null;
    target.personalLayout = null;
    target.personalImg = null;
    target.personalText = null;
    target.profileViewTitle = null;
    target.profileViewContent = null;
    target.spinnerOption = null;
    target.llCouponFee = null;
    target.llCostEst = null;
    target.tvPackTotalFee = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable after unbinding.
    viewCouponFee.setOnClickListener(null);
    viewCouponFee = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
  }
}
