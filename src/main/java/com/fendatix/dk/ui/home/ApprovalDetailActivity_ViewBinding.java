/*
 * Connects ApprovalDetailActivity's fields to its views and routes its two buttons to its click
 * handler. The constructor looks up each view by id under a root view and stores it in the
 * matching field. It then wraps the agree and disagree buttons in debouncing listeners that call
 * target.onClick. unbind reverses all of this once; a second call throws.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ApprovalDetailActivity target;

  /**
   * The button views are kept only so that unbind can detach their listeners.
   */
  private View viewBtnAgree;

  private View viewBtnDisagree;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or the view has a different type. The quoted
    // description names the field or method in that failure.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.agreeButtonLayout = Utils.findRequiredViewAsType(source, R.id.layout_agreeButton, "field 'agreeButtonLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.approval_img, "field 'imageView'", ImageView.class);
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", LinearLayout.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.approval_user, "field 'txtUser'", TextView.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.approval_profile, "field 'txtProfile'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.approval_type, "field 'txtType'", TextView.class);
    target.txtCarno = Utils.findRequiredViewAsType(source, R.id.approval_carno, "field 'txtCarno'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.approval_start, "field 'txtStart'", TextView.class);
    target.txtDur = Utils.findRequiredViewAsType(source, R.id.approval_dur, "field 'txtDur'", TextView.class);
    target.txtPayNeed = Utils.findRequiredViewAsType(source, R.id.approval_payNeed, "field 'txtPayNeed'", TextView.class);
    target.layoutCab = Utils.findRequiredViewAsType(source, R.id.layout_cab, "field 'layoutCab'", LinearLayout.class);
    target.cabUser = Utils.findRequiredViewAsType(source, R.id.cab_user, "field 'cabUser'", TextView.class);
    target.cabStartTime = Utils.findRequiredViewAsType(source, R.id.cab_startTime, "field 'cabStartTime'", TextView.class);
    target.cabFrom = Utils.findRequiredViewAsType(source, R.id.cab_from, "field 'cabFrom'", TextView.class);
    target.cabTo = Utils.findRequiredViewAsType(source, R.id.cab_to, "field 'cabTo'", TextView.class);
    target.cabType = Utils.findRequiredViewAsType(source, R.id.cab_type, "field 'cabType'", TextView.class);
    target.cabTotalfee = Utils.findRequiredViewAsType(source, R.id.cab_totalfee, "field 'cabTotalfee'", TextView.class);
    target.cabProfile = Utils.findRequiredViewAsType(source, R.id.cab_profile, "field 'cabProfile'", TextView.class);
    // Both buttons forward to the same onClick, which tells them apart by view id.
    // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
    // double tap sends one update.
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onClick'");
    viewBtnDisagree = view;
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
    ApprovalDetailActivity target = this.target;
    // A second unbind on the same instance throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.frameLayout = null;
    target.agreeButtonLayout = null;
    target.imageView = null;
    target.layoutCommon = null;
    target.txtUser = null;
    target.txtProfile = null;
    target.txtType = null;
    target.txtCarno = null;
    target.txtStart = null;
    target.txtDur = null;
    target.txtPayNeed = null;
    target.layoutCab = null;
    target.cabUser = null;
    target.cabStartTime = null;
    target.cabFrom = null;
    target.cabTo = null;
    target.cabType = null;
    target.cabTotalfee = null;
    target.cabProfile = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the activity.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnDisagree.setOnClickListener(null);
    viewBtnDisagree = null;
  }
}
