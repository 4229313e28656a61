/*
 * Binds the title bar, the two rating bars and the comment field of OrderEvaluateActivity's layout
 * to its fields, and nulls them again in unbind. Each lookup fails straight away if the id is
 * missing or the view has another type. This class binds no click handlers.
 */
package com.fendatix.dk.ui.opreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
  private OrderEvaluateActivity target;

  @UiThread
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mRbStarNeat = Utils.findRequiredViewAsType(source, R.id.rb_neat, "field 'mRbStarNeat'", RatingBar.class);
    target.mRbStarPerformance = Utils.findRequiredViewAsType(source, R.id.rb_performance, "field 'mRbStarPerformance'", RatingBar.class);
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtEvaluate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    // unbind is single-use: once target is null, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds these views after unbinding.
    target.mTitle = null;
    target.mRbStarNeat = null;
    target.mRbStarPerformance = null;
    target.mEtEvaluate = null;
  }
}
