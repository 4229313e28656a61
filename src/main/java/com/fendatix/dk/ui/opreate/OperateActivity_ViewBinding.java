/*
 * Binds the views of OperateActivity's layout to that activity's fields and sends taps on seven
 * views to its single onClick method. The constructor looks up every view under the given root and
 * keeps each clickable view in a field of its own. Lookups fail at once if a required id is
 * missing or the view has another type. unbind may run once: it clears the activity's view fields
 * and detaches every listener, and a second call throws.
 */
package com.fendatix.dk.ui.opreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class OperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OperateActivity target;

  /**
   * The clickable views are kept in these fields so that unbind can remove their listeners later.
   */
  private View viewBtnContinue;

  private View viewBtnBack;

  private View viewBtnOperateOpen;

  private View viewBtnOperateLock;

  private View viewBtnOperateWhistle;

  private View viewBtnOperateSearch;

  private View viewBtnReturn;

  @UiThread
  public OperateActivity_ViewBinding(OperateActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateActivity_ViewBinding(final OperateActivity target, View source) {
    this.target = target;

    View view;
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'tvCarType'", TextView.class);
    target.tvEndurance1 = Utils.findRequiredViewAsType(source, R.id.tv_endurance1, "field 'tvEndurance1'", TextView.class);
    target.tvEndurance2 = Utils.findRequiredViewAsType(source, R.id.tv_endurance2, "field 'tvEndurance2'", TextView.class);
    target.tvEndurance3 = Utils.findRequiredViewAsType(source, R.id.tv_endurance3, "field 'tvEndurance3'", TextView.class);
    // btn_continue is both stored in a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    viewBtnContinue = view;
    // Every debounced listener forwards to the same target.onClick, so the activity must tell the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate_open, "method 'onClick'");
    viewBtnOperateOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate_lock, "method 'onClick'");
    viewBtnOperateLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate_whistle, "method 'onClick'");
    viewBtnOperateWhistle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate_search, "method 'onClick'");
    viewBtnOperateSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    viewBtnReturn = view;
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
    OperateActivity target = this.target;
    // Nulling target just below is what makes any later call take this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarNo = null;
    target.tvCarType = null;
    target.tvEndurance1 = null;
    target.tvEndurance2 = null;
    target.tvEndurance3 = null;
    target.btnContinue = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnOperateOpen.setOnClickListener(null);
    viewBtnOperateOpen = null;
    viewBtnOperateLock.setOnClickListener(null);
    viewBtnOperateLock = null;
    viewBtnOperateWhistle.setOnClickListener(null);
    viewBtnOperateWhistle = null;
    viewBtnOperateSearch.setOnClickListener(null);
    viewBtnOperateSearch = null;
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
  }
}
