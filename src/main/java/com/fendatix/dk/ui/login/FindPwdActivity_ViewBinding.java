/*
 * Connects FindPwdActivity's annotated fields to views in its layout and sends clicks on
 * btn_nextStep and txt_loginHelp to its onClick. btn_getCode is only bound as a field, because the
 * activity sets its own click listener on it. unbind reverses all of this, and it may run only
 * once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View viewNextStep;

  private View viewLoginHelp;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Using the decor view as root means ids are searched through the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    // btn_nextStep is both field and click target, so it is found once as a View and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_nextStep, "field 'btnNext'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.txtUserNameTextView = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'txtUserNameTextView'", TextView.class);
    target.txtCodeTextView = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'txtCodeTextView'", TextView.class);
    // txt_loginHelp is bound only for clicks; the View is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.txt_loginHelp, "method 'onClick'");
    viewLoginHelp = view;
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
    FindPwdActivity target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetCode = null;
    target.btnNext = null;
    target.mTitle = null;
    target.txtUserNameTextView = null;
    target.txtCodeTextView = null;

    // Detaching the listeners releases the activity held by the anonymous click classes.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewLoginHelp.setOnClickListener(null);
    viewLoginHelp = null;
  }
}
