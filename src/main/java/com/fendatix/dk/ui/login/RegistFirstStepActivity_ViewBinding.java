/*
 * Attaches RegistFirstStepActivity's seven view fields and routes clicks on the next-step button,
 * the contact text and the agreement text to its onClick. Every lookup is required, so the layout
 * must contain every id or binding throws. unbind nulls the fields and removes the three listeners
 * through the view references kept here. btn_getCode is bound as a field only, because init
 * attaches its listener.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RegistFirstStepActivity_ViewBinding implements Unbinder {
  private RegistFirstStepActivity target;

  private View btnNextStepView;

  private View tvContactCustomerView;

  private View tvUserAgreementView;

  @UiThread
  public RegistFirstStepActivity_ViewBinding(RegistFirstStepActivity target) {
    // Looks views up under the window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistFirstStepActivity_ViewBinding(final RegistFirstStepActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view at btn_getCode that is not a Button, throws IllegalStateException.
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_nextStep, "field 'btnNext'", Button.class);
    btnNextStepView = view;
    // Clicks are ignored until a runnable this listener posts to the view has run, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    // Bound as TextView, so any TextView subclass at edit_userName, such as an EditText, satisfies
    // the cast.
    target.txtUserNameTextView = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'txtUserNameTextView'", TextView.class);
    target.txtCodeTextView = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'txtCodeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'mTvContact' and method 'onClick'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact_customer, "field 'mTvContact'", TextView.class);
    tvContactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cbUserAgreement, "field 'mCbUserAgreement'", CheckBox.class);
    // The agreement text has no field; only its listener is attached, and the view is kept just so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "method 'onClick'");
    tvUserAgreementView = view;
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
    RegistFirstStepActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetCode = null;
    target.btnNext = null;
    target.mTitle = null;
    target.txtUserNameTextView = null;
    target.txtCodeTextView = null;
    target.mTvContact = null;
    target.mCbUserAgreement = null;

    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    tvContactCustomerView.setOnClickListener(null);
    tvContactCustomerView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
