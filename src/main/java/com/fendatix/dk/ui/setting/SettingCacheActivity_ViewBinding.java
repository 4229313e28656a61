/*
 * Binds SettingCacheActivity's clear button, cancel button and dialog container, checking the type
 * of each view. Clicks on all three are routed to the same onClick, which tells them apart by id.
 * The three kept views let unbind detach those listeners after clearing the fields, and unbind
 * works only once.
 */
package com.fendatix.dk.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SettingCacheActivity_ViewBinding implements Unbinder {
  private SettingCacheActivity target;

  private View clearView;

  private View cancelView;

  private View dialogLayoutView;

  @UiThread
  public SettingCacheActivity_ViewBinding(SettingCacheActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCacheActivity_ViewBinding(final SettingCacheActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, since it serves both a field and the click method;
    // a missing id throws with both names in the message.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    // castView throws if the view is not a Button.
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    clearView = view;
    // Debouncing drops a repeated click arriving in quick succession before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same lookup, cast and listener pattern as the clear button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnLoginCancel' and method 'onClick'");
    target.btnLoginCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnLoginCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dialog, "field 'dialogLayout' and method 'onClick'");
    target.dialogLayout = Utils.castView(view, R.id.layout_dialog, "field 'dialogLayout'", LinearLayout.class);
    dialogLayoutView = view;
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
    SettingCacheActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
    target.btnLoginCancel = null;
    target.dialogLayout = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    dialogLayoutView.setOnClickListener(null);
    dialogLayoutView = null;
  }
}
