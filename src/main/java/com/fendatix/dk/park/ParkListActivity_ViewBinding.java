/*
 * Adds ParkListActivity's own nine view fields on top of the bindings made by
 * RxLceeListActivity_ViewBinding. The constructor runs the base binding first, then looks up each
 * id under source and casts it. unbind clears these fields and its own target before handing over
 * to the base unbind.
 */
package com.fendatix.dk.park;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class ParkListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private ParkListActivity target;

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    // fl_content is bound as a LinearLayout, matching the declared type of flContent. A different
    // view type in the layout makes this lookup throw.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkListActivity target = this.target;
    // A second unbind finds target null and throws before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitleView = null;
    target.llPay = null;
    target.llSum = null;
    target.tvSum = null;
    target.tvMoney = null;
    target.tvRule = null;
    target.flContent = null;
    target.flEmpty = null;
    target.tvEmptyHint = null;

    // Runs last, so the base bindings are released after this class's own fields.
    super.unbind();
  }
}
