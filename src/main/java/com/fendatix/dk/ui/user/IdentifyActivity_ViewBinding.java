/*
 * Binds IdentifyActivity's title view, title container, recycler view and swipe container on top
 * of the superclass list bindings. The one-argument constructor uses the window's decor view as
 * the search root. unbind nulls all four fields, then calls super.unbind. A second call throws
 * IllegalStateException because target is already null.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class IdentifyActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private IdentifyActivity target;

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    // The decor view covers the whole window, so every view in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target, View source) {
    // The superclass binding runs first and finds its own views from the same root.
    super(target, source);

    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", CustomTitleView.class);
    target.layoutViewTitle = Utils.findRequiredViewAsType(source, R.id.layout_viewTitle, "field 'layoutViewTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RxRecyclerView.class);
    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all four views.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IdentifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.viewTitle = null;
    target.layoutViewTitle = null;
    target.recyclerView = null;
    target.contentView = null;

    // The superclass bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
