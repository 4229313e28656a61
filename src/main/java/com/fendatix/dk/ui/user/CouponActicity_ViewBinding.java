/*
 * Binds CouponActicity's back image and right-hand button on top of the superclass list bindings.
 * The single-argument constructor searches the window's decor view. unbind nulls both fields
 * before calling super.unbind, and a repeated call throws IllegalStateException.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;

public class CouponActicity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private CouponActicity target;

  @UiThread
  public CouponActicity_ViewBinding(CouponActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActicity_ViewBinding(CouponActicity target, View source) {
    // The superclass binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Throws if btn_right is missing or is not a Button.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
  }

  @Override
  public void unbind() {
    CouponActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind hits the check above.
    this.target = null;

    target.ivLeft = null;
    target.btnRight = null;

    super.unbind();
  }
}
