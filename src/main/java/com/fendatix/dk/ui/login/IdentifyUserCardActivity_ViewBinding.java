/*
 * Looks up six required views of an IdentifyUserCardActivity by id and assigns them to its fields,
 * then clears those fields again in unbind. The one-argument constructor searches the activity's
 * window decor view, the two-argument one takes any root view, and unbind may run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class IdentifyUserCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as already cleared.
   */
  private IdentifyUserCardActivity target;

  @UiThread
  public IdentifyUserCardActivity_ViewBinding(IdentifyUserCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyUserCardActivity_ViewBinding(IdentifyUserCardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field in the quoted text if the id is absent or
    // the view has another type, so a layout lacking any of these ids cannot be bound.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtUserCarId = Utils.findRequiredViewAsType(source, R.id.et_user_carId, "field 'mEtUserCarId'", EditText.class);
    target.mImgUserIdCard = Utils.findRequiredViewAsType(source, R.id.img_user_idCard, "field 'mImgUserIdCard'", ImageView.class);
    target.mImgUserIdCardBack = Utils.findRequiredViewAsType(source, R.id.img_user_idCardBack, "field 'mImgUserIdCardBack'", ImageView.class);
    target.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_nextStep, "field 'mBtnNextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyUserCardActivity target = this.target;
    // A second unbind call throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtRealName = null;
    target.mEtUserCarId = null;
    target.mImgUserIdCard = null;
    target.mImgUserIdCardBack = null;
    target.mBtnNextStep = null;
  }
}
