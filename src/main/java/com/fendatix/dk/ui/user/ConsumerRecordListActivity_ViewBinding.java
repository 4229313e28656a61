/*
 * Binds the title view of ConsumerRecordListActivity on top of the list views bound by the
 * superclass binding. The one-argument constructor searches the activity window's decor view.
 * unbind clears the field, then delegates to super, and a second call throws
 * IllegalStateException.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class ConsumerRecordListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private ConsumerRecordListActivity target;

  @UiThread
  public ConsumerRecordListActivity_ViewBinding(ConsumerRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumerRecordListActivity_ViewBinding(ConsumerRecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view_title or that view is not a CustomTitleView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    ConsumerRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any repeated unbind fails at the null check above.
    this.target = null;

    target.mTitle = null;

    super.unbind();
  }
}
