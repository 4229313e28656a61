/*
 * Finds IdentifyUserBankActivity's title, card-number field, card image and next-step button under
 * a root view and assigns them to the activity's fields. Unlike the driver binding, it attaches no
 * click listeners; the activity sets its own. unbind nulls the four fields and throws if called
 * twice.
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

public class IdentifyUserBankActivity_ViewBinding implements Unbinder {
  private IdentifyUserBankActivity target;

  @UiThread
  public IdentifyUserBankActivity_ViewBinding(IdentifyUserBankActivity target) {
    // The decor view is the root, so the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyUserBankActivity_ViewBinding(IdentifyUserBankActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mEtUserBankCard = Utils.findRequiredViewAsType(source, R.id.et_user_bank_card, "field 'mEtUserBankCard'", EditText.class);
    target.mImgUserBankCard = Utils.findRequiredViewAsType(source, R.id.img_user_bank_card, "field 'mImgUserBankCard'", ImageView.class);
    target.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_nextStep, "field 'mBtnNextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyUserBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtUserBankCard = null;
    target.mImgUserBankCard = null;
    target.mBtnNextStep = null;
  }
}
