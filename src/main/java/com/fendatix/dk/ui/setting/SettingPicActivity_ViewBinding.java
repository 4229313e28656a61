/*
 * Looks up SettingPicActivity's title bar and toggle by id and stores them in its fields; unbind
 * nulls them and refuses a second call.
 */
package com.fendatix.dk.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ToggleButton;

public class SettingPicActivity_ViewBinding implements Unbinder {
  private SettingPicActivity target;

  @UiThread
  public SettingPicActivity_ViewBinding(SettingPicActivity target) {
    // Searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPicActivity_ViewBinding(SettingPicActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    // Throws, naming the field, if the toggle is missing or is not the custom ToggleButton type.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPicActivity target = this.target;
    // Reached on a second unbind, after the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.toggleButton = null;
  }
}
