/*
 * Binds the refund detail screen's title, its two time text views and the tempView layout into
 * RefoundDetailActivity, and routes clicks on the contact and cancel views to its onClick. The
 * constructor throws if any id is missing or has the wrong view type. unbind nulls the fields and
 * removes the two listeners, and it may only be called once.
 */
package com.fendatix.dk.ui.user;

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

public class RefoundDetailActivity_ViewBinding implements Unbinder {
  private RefoundDetailActivity target;

  private View viewContact;

  private View viewBtnCancel;

  @UiThread
  public RefoundDetailActivity_ViewBinding(RefoundDetailActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefoundDetailActivity_ViewBinding(final RefoundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.tempView = Utils.findRequiredViewAsType(source, R.id.temp_view, "field 'tempView'", LinearLayout.class);
    target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finish_time, "field 'finishTime'", TextView.class);
    // The contact and cancel views have no field; they are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.contact, "method 'onClick'");
    viewContact = view;
    // Debounced, so quick repeated taps on contact do not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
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
    RefoundDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tempView = null;
    target.addTime = null;
    target.finishTime = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
