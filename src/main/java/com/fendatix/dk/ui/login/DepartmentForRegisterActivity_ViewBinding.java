/*
 * Connects DepartmentForRegisterActivity's annotated fields to views in its layout and sends
 * clicks on tv_area_unit and btn_nextStep to its onClick. The constructor fills the fields and
 * keeps the clicked views. unbind later nulls those fields and detaches the listeners, and it may
 * run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class DepartmentForRegisterActivity_ViewBinding implements Unbinder {
  private DepartmentForRegisterActivity target;

  private View viewAreaUnit;

  private View viewNextStep;

  @UiThread
  public DepartmentForRegisterActivity_ViewBinding(DepartmentForRegisterActivity target) {
    // The window's decor view is the root, so every id is looked up anywhere in the activity's
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentForRegisterActivity_ViewBinding(final DepartmentForRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    // tv_area_unit is both a field and a click target, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_area_unit, "field 'mTvAreaUnit' and method 'onClick'");
    target.mTvAreaUnit = Utils.castView(view, R.id.tv_area_unit, "field 'mTvAreaUnit'", TextView.class);
    viewAreaUnit = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another, so one
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtUserUnitName = Utils.findRequiredViewAsType(source, R.id.et_user_unitName, "field 'mEtUserUnitName'", EditText.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    // btn_nextStep has a click handler but no field, so only the View is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "method 'onClick'");
    viewNextStep = view;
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
    DepartmentForRegisterActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtRealName = null;
    target.mTvAreaUnit = null;
    target.mEtUserUnitName = null;
    target.mRgSex = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes.
    viewAreaUnit.setOnClickListener(null);
    viewAreaUnit = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
