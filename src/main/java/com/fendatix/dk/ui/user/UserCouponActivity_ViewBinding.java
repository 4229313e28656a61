/*
 * Connects UserCouponActivity's fields and click handlers to the views of its layout, and undoes
 * that wiring in unbind. The constructor looks up the title, the balance text and the chevron by
 * id. It also gives the exchange area, the buy button and the detail button a debouncing listener
 * that forwards to the activity's onClick. The three clicked views are kept in fields so unbind
 * can later detach their listeners.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.RiseNumberTextView;

public class UserCouponActivity_ViewBinding implements Unbinder {
  private UserCouponActivity target;

  private View view2131296358;

  private View view2131296839;

  private View view2131296372;

  @UiThread
  public UserCouponActivity_ViewBinding(UserCouponActivity target) {
    // With no explicit root view given, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCouponActivity_ViewBinding(final UserCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws at bind time if the id is missing or the view has the wrong
    // type, so a layout change fails at once rather than as a later null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", RiseNumberTextView.class);
    target.mChevron = Utils.findRequiredViewAsType(source, R.id.ic_chevron, "field 'mChevron'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.money_view, "method 'onClick'");
    view2131296839 = view;
    // The debouncing wrapper drops further clicks until the current one has been handled, so a
    // quick double tap starts one child screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    view2131296372 = view;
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
    UserCouponActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields and detaches the listeners so neither side keeps the
    // other's views after unbinding.
    target.mTitle = null;
    target.text_money = null;
    target.mChevron = null;

    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
