/*
 * Wires SelectHelpActivity's four fields to the views with matching ids and routes clicks on each
 * of them to its onClick. Each view is also kept in a private field, so unbind can detach its
 * listener after the activity's fields have been cleared. Binding must come after setContentView,
 * because every lookup is required and fails when the id is absent.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SelectHelpActivity_ViewBinding implements Unbinder {
  private SelectHelpActivity target;

  private View btnFindPwdView;

  private View btnCustomerServiceView;

  private View btnCancelView;

  private View dialogLayoutView;

  @UiThread
  public SelectHelpActivity_ViewBinding(SelectHelpActivity target) {
    // Uses the window's decor view as the search root, which matches ButterKnife.bind(this) being
    // called after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHelpActivity_ViewBinding(final SelectHelpActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives an error that
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_findPwd, "field 'btnFindPwd' and method 'onClick'");
    target.btnFindPwd = Utils.castView(view, R.id.btn_findPwd, "field 'btnFindPwd'", Button.class);
    btnFindPwdView = view;
    // The debouncing wrapper ignores taps that arrive in quick succession after one is handled, so
    // a fast double tap does not start the password screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customerService, "field 'btnCustomerService' and method 'onClick'");
    target.btnCustomerService = Utils.castView(view, R.id.btn_customerService, "field 'btnCustomerService'", Button.class);
    btnCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnLoginCancel' and method 'onClick'");
    target.btnLoginCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnLoginCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dialog, "field 'dialogLayout' and method 'onClick'");
    target.dialogLayout = Utils.castView(view, R.id.layout_dialog, "field 'dialogLayout'", LinearLayout.class);
    dialogLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHelpActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFindPwd = null;
    target.btnCustomerService = null;
    target.btnLoginCancel = null;
    target.dialogLayout = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    btnFindPwdView.setOnClickListener(null);
    btnFindPwdView = null;
    btnCustomerServiceView.setOnClickListener(null);
    btnCustomerServiceView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    dialogLayoutView.setOnClickListener(null);
    dialogLayoutView = null;
  }
}
