/*
 * Binds the three views of AdverseActivity by id, from the given root or from the window's decor
 * view, into the activity's fields, and clears those fields in unbind.
 */
package com.fendatix.dk.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class AdverseActivity_ViewBinding implements Unbinder {
  private AdverseActivity target;

  @UiThread
  public AdverseActivity_ViewBinding(AdverseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdverseActivity_ViewBinding(AdverseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in its message.
    target.ivAdverse = Utils.findRequiredViewAsType(source, R.id.ivAdverse, "field 'ivAdverse'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdverseActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdverse = null;
    target.ivLogo = null;
    target.tvTime = null;
  }
}
