/*
 * Attaches RegistFirstStep1Activity's seven view fields from its layout and routes clicks on the
 * contact text and the next-step button to onClick. Every lookup is required, so a missing id or a
 * wrong view type throws while binding. unbind nulls the fields and detaches the two listeners
 * through references held here. The get-code view gets no listener here because init sets one
 * itself.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RegistFirstStep1Activity_ViewBinding implements Unbinder {
  private RegistFirstStep1Activity target;

  private View tvContactCustomerView;

  private View btnNextStepView;

  @UiThread
  public RegistFirstStep1Activity_ViewBinding(RegistFirstStep1Activity target) {
    // Resolves views under the window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistFirstStep1Activity_ViewBinding(final RegistFirstStep1Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, which is used for the fields that
    // have no click handler.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.layoutViewTitle = Utils.findRequiredViewAsType(source, R.id.layout_viewTitle, "field 'layoutViewTitle'", LinearLayout.class);
    target.txtUserNameTextView = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'txtUserNameTextView'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    // Views that also take clicks are found and cast separately, so the same view object can be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'mTvContact' and method 'onClick'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact_customer, "field 'mTvContact'", TextView.class);
    tvContactCustomerView = view;
    // Clicks are ignored until a runnable this listener posts to the view has run, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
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
    RegistFirstStep1Activity target = this.target;
    // The first unbind clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.layoutViewTitle = null;
    target.txtUserNameTextView = null;
    target.editCode = null;
    target.tvGetCode = null;
    target.mTvContact = null;
    target.btnNextStep = null;

    tvContactCustomerView.setOnClickListener(null);
    tvContactCustomerView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
