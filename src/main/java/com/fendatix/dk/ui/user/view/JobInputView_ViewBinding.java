/*
 * Connects JobInputView's fields to the views with matching ids under a source view, and wires the
 * no-unit text to onNoUnitClick. The constructor does every lookup up front, so a missing id fails
 * at bind time. unbind reverses the work exactly once by clearing the fields and the click
 * listener.
 */
package com.fendatix.dk.ui.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.SimpleTextItem;

public class JobInputView_ViewBinding implements Unbinder {
  private JobInputView target;

  private View viewNoUnit;

  @UiThread
  public JobInputView_ViewBinding(JobInputView target) {
    // The one-argument form searches the target's own children, which is what
    // ButterKnife.bind(this) in initView relies on.
    this(target, target);
  }

  @UiThread
  public JobInputView_ViewBinding(final JobInputView target, View source) {
    this.target = target;

    View view;
    target.inputMode = Utils.findRequiredView(source, R.id.mode_input, "field 'inputMode'");
    target.etUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'etUnitName'", EditText.class);
    target.etDeptName = Utils.findRequiredViewAsType(source, R.id.et_dept_name, "field 'etDeptName'", EditText.class);
    target.selectMode = Utils.findRequiredView(source, R.id.mode_select, "field 'selectMode'");
    target.selectUnitView = Utils.findRequiredViewAsType(source, R.id.sti_select_unit, "field 'selectUnitView'", SimpleTextItem.class);
    view = Utils.findRequiredView(source, R.id.tv_no_unit, "field 'tvNoUnitView' and method 'onNoUnitClick'");
    target.tvNoUnitView = view;
    // Kept apart from the target's field so that unbind can still clear the listener after the
    // target reference is dropped.
    viewNoUnit = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // quick double tap switches mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNoUnitClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobInputView target = this.target;
    // A second unbind throws instead of silently running over null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMode = null;
    target.etUnitName = null;
    target.etDeptName = null;
    target.selectMode = null;
    target.selectUnitView = null;
    target.tvNoUnitView = null;

    viewNoUnit.setOnClickListener(null);
    viewNoUnit = null;
  }
}
