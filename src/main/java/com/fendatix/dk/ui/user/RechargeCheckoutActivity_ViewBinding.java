/*
 * Binds the recharge checkout screen's views into a RechargeCheckoutActivity and routes clicks
 * from four views to its onClick, then undoes both in unbind. The constructor looks up each view
 * in the source hierarchy by id, casts it to the field's type and assigns it; the ButterKnife
 * helpers throw if an id is missing or the view has the wrong type. The four clickable views are
 * also kept in private fields so unbind can detach their listeners. unbind may run only once per
 * instance, after the constructor.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RechargeCheckoutActivity_ViewBinding implements Unbinder {
  private RechargeCheckoutActivity target;

  private View viewLayoutCmb;

  private View viewBtnSubmit;

  private View viewLayoutWeixinpay;

  private View viewLayoutAlipay;

  @UiThread
  public RechargeCheckoutActivity_ViewBinding(RechargeCheckoutActivity target) {
    // The single-argument form searches the activity's window decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCheckoutActivity_ViewBinding(final RechargeCheckoutActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.txtItemTotalFee = Utils.findRequiredViewAsType(source, R.id.txt_item_total_fee, "field 'txtItemTotalFee'", TextView.class);
    // This view is both a field and a click source, so it is fetched once untyped, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_cmb, "field 'mCmbLinearLayout' and method 'onClick'");
    target.mCmbLinearLayout = Utils.castView(view, R.id.layout_cmb, "field 'mCmbLinearLayout'", LinearLayout.class);
    viewLayoutCmb = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cmbIcon = Utils.findRequiredViewAsType(source, R.id.layout_cmb_icon, "field 'cmbIcon'", ImageView.class);
    target.wxPayIcon = Utils.findRequiredViewAsType(source, R.id.layout_weixinpay_icon, "field 'wxPayIcon'", ImageView.class);
    target.alipayIcon = Utils.findRequiredViewAsType(source, R.id.layout_alipay_icon, "field 'alipayIcon'", ImageView.class);
    // btn_submit, layout_weixinpay and layout_alipay are click sources with no field, so only the
    // listener and the stored reference are kept for them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weixinpay, "method 'onClick'");
    viewLayoutWeixinpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    viewLayoutAlipay = view;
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
    RechargeCheckoutActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.txtItemTotalFee = null;
    target.mCmbLinearLayout = null;
    target.cmbIcon = null;
    target.wxPayIcon = null;
    target.alipayIcon = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    viewLayoutCmb.setOnClickListener(null);
    viewLayoutCmb = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutWeixinpay.setOnClickListener(null);
    viewLayoutWeixinpay = null;
    viewLayoutAlipay.setOnClickListener(null);
    viewLayoutAlipay = null;
  }
}
