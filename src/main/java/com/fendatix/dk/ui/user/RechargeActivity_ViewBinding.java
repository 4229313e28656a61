/*
 * Binds RechargeActivity's title and amount fields to views under a root view. It also sends
 * btn_submit clicks to onClick through a debouncing listener. unbind clears them and refuses to
 * run twice.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View submitView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Looks up views under the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", CustomEditText.class);
    // The submit button is not stored as a field; it is kept only in submitView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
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
    RechargeActivity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.editAmount = null;

    // Removing the listener drops the button's reference back into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
