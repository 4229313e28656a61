/*
 * Binds AuthStatusActivity's title bar, four status items and help text by id. Each status item
 * gets a click listener that forwards to the activity's onClick. The four item views are also kept
 * in their own fields, so unbind can detach those listeners after the activity's fields are
 * cleared. unbind throws if the bindings were already cleared, so it must run only once.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.SimpleTextItem;

public class AuthStatusActivity_ViewBinding implements Unbinder {
  private AuthStatusActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View idCardView;
  private View driveCardView;
  private View jobProveView;
  private View offlineProveView;

  @UiThread
  public AuthStatusActivity_ViewBinding(AuthStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStatusActivity_ViewBinding(final AuthStatusActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleView.class);
    // findRequiredView fails when the id is missing, and castView fails when the view is not a
    // SimpleTextItem; each names the field in its message.
    view = Utils.findRequiredView(source, R.id.sti_id_card, "field 'idCardItem' and method 'onClick'");
    target.idCardItem = Utils.castView(view, R.id.sti_id_card, "field 'idCardItem'", SimpleTextItem.class);
    idCardView = view;
    // DebouncingOnClickListener debounces repeated taps, so a quick double tap is not handled
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sti_drive_card, "field 'driveCardItem' and method 'onClick'");
    target.driveCardItem = Utils.castView(view, R.id.sti_drive_card, "field 'driveCardItem'", SimpleTextItem.class);
    driveCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sti_job_prove, "field 'jobProveItem' and method 'onClick'");
    target.jobProveItem = Utils.castView(view, R.id.sti_job_prove, "field 'jobProveItem'", SimpleTextItem.class);
    jobProveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sti_offline_prove, "field 'offlineProveItem' and method 'onClick'");
    target.offlineProveItem = Utils.castView(view, R.id.sti_offline_prove, "field 'offlineProveItem'", SimpleTextItem.class);
    offlineProveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHelpView = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelpView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.idCardItem = null;
    target.driveCardItem = null;
    target.jobProveItem = null;
    target.offlineProveItem = null;
    target.tvHelpView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    idCardView.setOnClickListener(null);
    idCardView = null;
    driveCardView.setOnClickListener(null);
    driveCardView = null;
    jobProveView.setOnClickListener(null);
    jobProveView = null;
    offlineProveView.setOnClickListener(null);
    offlineProveView = null;
  }
}
