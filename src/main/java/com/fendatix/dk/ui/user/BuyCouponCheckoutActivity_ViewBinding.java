/*
 * Binds BuyCouponCheckoutActivity's text views, empty-state views and four pay icons to its
 * fields, and sends clicks on the bank row, the submit button and the account, Alipay and WeChat
 * rows to its onClick(View). The ids match the activity's @BindView and @OnClick declarations, so
 * a changed id there must change here too. The icons are only bound, because the activity changes
 * their selected state while the clicks arrive on the rows. unbind nulls the thirteen fields it
 * set, removes the five listeners and throws on a second call.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BuyCouponCheckoutActivity_ViewBinding implements Unbinder {
  private BuyCouponCheckoutActivity target;

  /**
   * Views given a listener are kept here; four of the five have no activity field, so unbind could
   * not reach them through the activity.
   */
  private View cmbLayoutView;

  private View submitButtonView;

  private View acountLayoutView;

  private View alipayLayoutView;

  private View wxpayLayoutView;

  /**
   * Searches from the window's decor view, which only finds the views once setContentView has run.
   */
  @UiThread
  public BuyCouponCheckoutActivity_ViewBinding(BuyCouponCheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponCheckoutActivity_ViewBinding(final BuyCouponCheckoutActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImageView'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txt_item_name, "field 'txtItemName'", TextView.class);
    target.txtItemTotalFee = Utils.findRequiredViewAsType(source, R.id.txt_item_total_fee, "field 'txtItemTotalFee'", TextView.class);
    // txtMoney is looked up by R.id.subtitle, the same id given in the activity's @BindView; the
    // field name and the id differ on purpose in both places.
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtMoney'", TextView.class);
    // The icons get no listener. findRequiredViewAsType throws, naming the field, if an id is
    // missing or is not an ImageView.
    target.acountIcon = Utils.findRequiredViewAsType(source, R.id.layout_acount_icon, "field 'acountIcon'", ImageView.class);
    target.alipayIcon = Utils.findRequiredViewAsType(source, R.id.layout_alipay_icon, "field 'alipayIcon'", ImageView.class);
    target.wxpayIcon = Utils.findRequiredViewAsType(source, R.id.layout_wxpay_icon, "field 'wxpayIcon'", ImageView.class);
    target.cmbIcon = Utils.findRequiredViewAsType(source, R.id.layout_cmb_icon, "field 'cmbIcon'", ImageView.class);
    // layout_cmb is both a LinearLayout field and a click source, so it is fetched once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_cmb, "field 'mCmbLinearLayout' and method 'onClick'");
    target.mCmbLinearLayout = Utils.castView(view, R.id.layout_cmb, "field 'mCmbLinearLayout'", LinearLayout.class);
    cmbLayoutView = view;
    // The debouncing wrapper drops repeated clicks until the main thread re-enables it. This
    // matters most for btn_submit, where each onClick that gets through starts createOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These rows are bound only for their clicks and are kept solely in the fields below.
    view = Utils.findRequiredView(source, R.id.layout_acount, "method 'onClick'");
    acountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wxpay, "method 'onClick'");
    wxpayLayoutView = view;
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
    BuyCouponCheckoutActivity target = this.target;
    // Clearing target first means a second unbind throws instead of calling setOnClickListener on
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.emptyLayout = null;
    target.emptyImageView = null;
    target.emptyText = null;
    target.layoutContent = null;
    target.txtItemName = null;
    target.txtItemTotalFee = null;
    target.txtMoney = null;
    target.acountIcon = null;
    target.alipayIcon = null;
    target.wxpayIcon = null;
    target.cmbIcon = null;
    target.mCmbLinearLayout = null;

    // Listeners are removed through the kept views, because the activity's copies were nulled
    // above and four of these views never had one.
    cmbLayoutView.setOnClickListener(null);
    cmbLayoutView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    acountLayoutView.setOnClickListener(null);
    acountLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wxpayLayoutView.setOnClickListener(null);
    wxpayLayoutView = null;
  }
}
