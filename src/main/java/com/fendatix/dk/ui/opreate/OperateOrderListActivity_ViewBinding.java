/*
 * Extends the base list binding so that it also binds OperateOrderListActivity's title bar and a
 * debounced click handler on the empty-state layout. The base class binds its own views first, in
 * the super constructor. In unbind it is cleared last, after this class has released its field and
 * listener. unbind may run only once.
 */
package com.fendatix.dk.ui.opreate;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OperateOrderListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private OperateOrderListActivity target;

  private View viewEmptyLayout;

  @UiThread
  public OperateOrderListActivity_ViewBinding(OperateOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateOrderListActivity_ViewBinding(final OperateOrderListActivity target, View source) {
    // Must run first so that the inherited list views are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "method 'onClick'");
    viewEmptyLayout = view;
    // Debounced so that two quick taps on the empty view don't open the business list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OperateOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;

    // Runs last so that the base binding is cleared only after this class has removed its own
    // listener.
    super.unbind();
  }
}
