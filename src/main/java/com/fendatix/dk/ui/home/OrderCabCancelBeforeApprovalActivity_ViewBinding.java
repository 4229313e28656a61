/*
 * Connects the cancel-before-approval screen's fields to its layout. The constructor finds the
 * title bar, the cab layout and four text views by id and stores each one in the activity's
 * matching field. It then gives the submit button a debounced click listener that forwards taps to
 * the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OrderCabCancelBeforeApprovalActivity_ViewBinding implements Unbinder {
  private OrderCabCancelBeforeApprovalActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity has no field for this
   * button.
   */
  private View btnSubmit;

  @UiThread
  public OrderCabCancelBeforeApprovalActivity_ViewBinding(OrderCabCancelBeforeApprovalActivity target) {
    // Looks up views under the window's decor view, so the activity's content must already be set;
    // otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCabCancelBeforeApprovalActivity_ViewBinding(final OrderCabCancelBeforeApprovalActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.layoutCab = Utils.findRequiredViewAsType(source, R.id.layout_cab, "field 'layoutCab'", LinearLayout.class);
    target.cabStartTime = Utils.findRequiredViewAsType(source, R.id.cab_startTime, "field 'cabStartTime'", TextView.class);
    target.cabFrom = Utils.findRequiredViewAsType(source, R.id.cab_from, "field 'cabFrom'", TextView.class);
    target.cabTo = Utils.findRequiredViewAsType(source, R.id.cab_to, "field 'cabTo'", TextView.class);
    target.cabType = Utils.findRequiredViewAsType(source, R.id.cab_type, "field 'cabType'", TextView.class);
    View view;
    // The button is looked up only for its click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed on is the submit button, so the activity's onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCabCancelBeforeApprovalActivity target = this.target;
    // Nulling target first means a second unbind throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.layoutCab = null;
    target.cabStartTime = null;
    target.cabFrom = null;
    target.cabTo = null;
    target.cabType = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity and would otherwise keep it reachable from the view.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
