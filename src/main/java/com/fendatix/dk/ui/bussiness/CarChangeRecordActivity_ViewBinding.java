/*
 * Extends the list base class's binding by also binding the title view. The constructor binds the
 * base views first, then the title; unbind clears the title and then hands off to the base class's
 * unbind.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class CarChangeRecordActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private CarChangeRecordActivity target;

  @UiThread
  public CarChangeRecordActivity_ViewBinding(CarChangeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarChangeRecordActivity_ViewBinding(CarChangeRecordActivity target, View source) {
    // Binds the inherited list views before this class's own field.
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    CarChangeRecordActivity target = this.target;
    // A second unbind fails here before reaching the base class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // Called last, after this class's own field is cleared.
    super.unbind();
  }
}
