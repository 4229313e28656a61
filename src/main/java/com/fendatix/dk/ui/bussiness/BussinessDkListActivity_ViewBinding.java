/*
 * Looks up the activity's title view and tab group by id when constructed, and clears both fields
 * on unbind, which may run only once.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BussinessDkListActivity_ViewBinding implements Unbinder {
  private BussinessDkListActivity target;

  @UiThread
  public BussinessDkListActivity_ViewBinding(BussinessDkListActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BussinessDkListActivity_ViewBinding(BussinessDkListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.m_radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radiogroup, "field 'm_radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BussinessDkListActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.m_radioGroup = null;
  }
}
