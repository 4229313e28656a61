/*
 * Binds IdentifyDriverActivity's title view, driving-card image and next-step button to views
 * found under a root view. Taps on the button call uploadApproval through a debouncing listener.
 * unbind nulls those fields, detaches the listener and may run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class IdentifyDriverActivity_ViewBinding implements Unbinder {
  private IdentifyDriverActivity target;

  /**
   * Kept apart from target.btnNextStep so unbind can still detach the click listener after the
   * activity's field has been nulled.
   */
  private View nextStepView;

  @UiThread
  public IdentifyDriverActivity_ViewBinding(IdentifyDriverActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyDriverActivity_ViewBinding(final IdentifyDriverActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.imgUserDriveCard = Utils.findRequiredViewAsType(source, R.id.img_user_driveCard, "field 'imgUserDriveCard'", ImageView.class);
    // Looked up once as a plain View because it is used both as the field value and as the click
    // source. The description string names both uses in the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btnNextStep' and method 'uploadApproval'");
    target.btnNextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    // The debouncing listener collapses rapid repeated taps, so one double tap does not start
    // uploadApproval twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadApproval();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyDriverActivity target = this.target;
    // A second unbind fails loudly because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.imgUserDriveCard = null;
    target.btnNextStep = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
