/*
 * Connects a HelpAndFeedbackActivity to its layout. The constructor looks up the title bar,
 * feedback field and type group by id, stores them in the activity's fields, and routes clicks on
 * the submit button to submitFeedBack. unbind reverses this once, clearing those fields and
 * detaching the click listener.
 */
package com.fendatix.dk.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  /**
   * Kept so that unbind can remove the click listener that refers to the activity.
   */
  private View submitFeedBackView;

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    // Searches the activity window's whole decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.etFeedBack, "field 'mEtFeedBack'", EditText.class);
    target.mRgFeedBackType = Utils.findRequiredViewAsType(source, R.id.rgFeedBackType, "field 'mRgFeedBackType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_feedBack, "method 'submitFeedBack'");
    submitFeedBackView = view;
    // The debouncing listener ignores a repeated click that arrives in quick succession, so one
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtFeedBack = null;
    target.mRgFeedBackType = null;

    submitFeedBackView.setOnClickListener(null);
    submitFeedBackView = null;
  }
}
