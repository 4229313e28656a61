/*
 * Assigns MultiChoiceRedPacketsFragment's recycler and confirm button by id and routes confirm
 * clicks to the fragment's onClick. The click goes through butterknife's
 * DebouncingOnClickListener, which drops further clicks that arrive before the pending one is
 * handled. The button view is kept in confirmView so that unbind can remove the listener after
 * nulling the fields. A second unbind throws IllegalStateException.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;

public class MultiChoiceRedPacketsFragment_ViewBinding implements Unbinder {
  private MultiChoiceRedPacketsFragment target;

  private View confirmView;

  @UiThread
  public MultiChoiceRedPacketsFragment_ViewBinding(final MultiChoiceRedPacketsFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RxRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept only so unbind can detach the click listener later.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiChoiceRedPacketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
