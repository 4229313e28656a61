/*
 * Connects SelectDeptDialog's title bar, list and progress bar fields to the views with matching
 * ids inside the dialog window, and clears them again on unbind.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class SelectDeptDialog_ViewBinding implements Unbinder {
  private SelectDeptDialog target;

  @UiThread
  public SelectDeptDialog_ViewBinding(SelectDeptDialog target) {
    // Views are looked up in the window's decor view, so the dialog's content view must already be
    // set when this runs, as it is in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeptDialog_ViewBinding(SelectDeptDialog target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeptDialog target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.progressBar = null;
  }
}
