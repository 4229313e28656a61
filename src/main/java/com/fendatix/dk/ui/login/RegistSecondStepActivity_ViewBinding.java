/*
 * Binds the views of RegistSecondStepActivity by id into its fields and routes clicks on the
 * next-step button to its onClick; unbind undoes both. Binding must happen after the layout is
 * set, because every lookup is required and throws when an id is missing.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RegistSecondStepActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that were already released.
   */
  private RegistSecondStepActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View nextStepView;

  @UiThread
  public RegistSecondStepActivity_ViewBinding(RegistSecondStepActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSecondStepActivity_ViewBinding(final RegistSecondStepActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.layoutViewTitle = Utils.findRequiredViewAsType(source, R.id.layout_viewTitle, "field 'layoutViewTitle'", LinearLayout.class);
    target.primaryPassword = Utils.findRequiredViewAsType(source, R.id.primaryPassword, "field 'primaryPassword'", EditText.class);
    // The description string names both the field and the method for the error thrown when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // run its reset, so a double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.secondaryPassword = Utils.findRequiredViewAsType(source, R.id.secondaryPassword, "field 'secondaryPassword'", EditText.class);
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cbUserAgreement, "field 'mCbUserAgreement'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSecondStepActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.layoutViewTitle = null;
    target.primaryPassword = null;
    target.btnNextStep = null;
    target.secondaryPassword = null;
    target.mCbUserAgreement = null;
    target.tvUserAgreement = null;

    // The listener holds the target, so removing it lets the activity be released.
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    this.target = null;
  }
}
