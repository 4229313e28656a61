/*
 * Binds the views of BuyCouponActivity1's layout to its fields and sends clicks on the benefit
 * row, the submit button and the two count images to the activity's single onClick(View), which
 * has to tell them apart by view id. The constructor does every lookup at once, so the layout must
 * already be inflated when it runs. unbind reverses this by nulling the activity's fields and
 * detaching each listener it set. A binding works once: after unbind it cannot be reused.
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

public class BuyCouponActivity1_ViewBinding implements Unbinder {
  private BuyCouponActivity1 target;

  /**
   * Each view that gets a click listener is kept in a field of its own, including btn_submit and
   * the two count images, which have no field on the activity. unbind can then remove the listener
   * from exactly the view that received it.
   */
  private View layoutBenefitView;

  private View submitButtonView;

  private View countDecView;

  private View countAddView;

  /**
   * Searches from the window's decor view, so this belongs after setContentView; called earlier,
   * the required lookups find nothing and throw.
   */
  @UiThread
  public BuyCouponActivity1_ViewBinding(BuyCouponActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponActivity1_ViewBinding(final BuyCouponActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImageView'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count_number, "field 'txtCount'", TextView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txt_item_name, "field 'txtItemName'", TextView.class);
    target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txt_item_price, "field 'txtItemPrice'", TextView.class);
    target.txtItemTotalFee = Utils.findRequiredViewAsType(source, R.id.txt_item_total_fee, "field 'txtItemTotalFee'", TextView.class);
    // layout_benefit is both a LinearLayout field and a click source, so it is fetched once as a
    // plain View, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_benefit, "field 'layoutBenefit' and method 'onClick'");
    target.layoutBenefit = Utils.castView(view, R.id.layout_benefit, "field 'layoutBenefit'", LinearLayout.class);
    layoutBenefitView = view;
    // The debouncing listener drops further clicks until the main thread has re-enabled it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_count_dec, "method 'onClick'");
    countDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_count_add, "method 'onClick'");
    countAddView = view;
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
    BuyCouponActivity1 target = this.target;
    // Copying target to a local and clearing the field first makes a second unbind throw rather
    // than touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.emptyLayout = null;
    target.emptyImageView = null;
    target.emptyText = null;
    target.layoutContent = null;
    target.txtCount = null;
    target.txtItemName = null;
    target.txtItemPrice = null;
    target.txtItemTotalFee = null;
    target.layoutBenefit = null;
    target.txtTitle = null;

    layoutBenefitView.setOnClickListener(null);
    layoutBenefitView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    countDecView.setOnClickListener(null);
    countDecView = null;
    countAddView.setOnClickListener(null);
    countAddView = null;
  }
}
