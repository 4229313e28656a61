/*
 * Connects PayFailureGuideActivity's title view and routes taps on its query and cancel buttons to
 * the same onClick, which switches on the view id. Both buttons are looked up only for their
 * clicks and get no fields. unbind clears the title field, detaches both listeners and can run
 * only once.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class PayFailureGuideActivity_ViewBinding implements Unbinder {
  private PayFailureGuideActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View queryView;

  private View cancelView;

  @UiThread
  public PayFailureGuideActivity_ViewBinding(PayFailureGuideActivity target) {
    // Uses the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFailureGuideActivity_ViewBinding(final PayFailureGuideActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", CustomTitleView.class);
    // A missing id throws at bind time, naming the onClick method.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    // Debounced like the query button, so a quick double tap cannot start two main screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailureGuideActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // Removing both listeners stops late taps from reaching the released activity.
    queryView.setOnClickListener(null);
    queryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
