/*
 * Connects DriverInfoActivity to its layout by finding four required views by id and storing them
 * in the activity's fields. No click handlers are bound here, because the activity attaches its
 * own in init.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.UITableView;

public class DriverInfoActivity_ViewBinding implements Unbinder {
  private DriverInfoActivity target;

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
    // Searches the window's decor view, which holds the content view set for the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target, View source) {
    this.target = target;

    target.userInfoIdentity = Utils.findRequiredViewAsType(source, R.id.tableView_identity, "field 'userInfoIdentity'", UITableView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.identityImgView = Utils.findRequiredViewAsType(source, R.id.identityImgView, "field 'identityImgView'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInfoActivity target = this.target;
    // Throws if unbind runs twice, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoIdentity = null;
    target.mTitle = null;
    target.identityImgView = null;
    target.btn_submit = null;
  }
}
