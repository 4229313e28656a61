/*
 * Binds the order list's RadioGroup and routes clicks on the search view to goSearchOrder through
 * a debouncing listener. unbind clears the target, nulls the field and detaches the listener, and
 * it throws if called a second time.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  private View searchButtonView;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.m_radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radiogroup, "field 'm_radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_search_order, "method 'goSearchOrder'");
    // Kept only so unbind can remove the click listener, since no field holds this view.
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearchOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_radioGroup = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
