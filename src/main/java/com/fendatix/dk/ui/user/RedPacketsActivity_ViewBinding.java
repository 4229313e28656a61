/*
 * Binds RedPacketsActivity's title and its two link text views on top of the list bindings done by
 * RxLceeListActivity_ViewBinding, and sends clicks on both links to the activity's onClick. The
 * parent constructor runs first, so its views are bound before these. unbind clears this class's
 * fields and listeners before calling the parent's unbind, and a second call throws
 * IllegalStateException.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class RedPacketsActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private RedPacketsActivity target;

  private View viewTvBeyondRedPacketsTop;

  private View viewTvBeyondRedPacketsBottom;

  @UiThread
  public RedPacketsActivity_ViewBinding(RedPacketsActivity target) {
    // Searches the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsActivity_ViewBinding(RedPacketsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    // Each link is both a field and a click source, so one lookup feeds the cast field and the
    // stored reference used for the listener.
    view = Utils.findRequiredView(source, R.id.tvBeyondRedPacketsTop, "field 'mTvBeyondRedPacketsTop' and method 'onClick'");
    target.mTvBeyondRedPacketsTop = Utils.castView(view, R.id.tvBeyondRedPacketsTop, "field 'mTvBeyondRedPacketsTop'", TextView.class);
    viewTvBeyondRedPacketsTop = view;
    // Debounced, so a quick second tap on the link is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBeyondRedPacketsBottom, "field 'mTvBeyondRedPacketsBottom' and method 'onClick'");
    target.mTvBeyondRedPacketsBottom = Utils.castView(view, R.id.tvBeyondRedPacketsBottom, "field 'mTvBeyondRedPacketsBottom'", TextView.class);
    viewTvBeyondRedPacketsBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvBeyondRedPacketsTop = null;
    target.mTvBeyondRedPacketsBottom = null;

    // Listeners are detached before the references are dropped so the views stop holding the
    // activity.
    viewTvBeyondRedPacketsTop.setOnClickListener(null);
    viewTvBeyondRedPacketsTop = null;
    viewTvBeyondRedPacketsBottom.setOnClickListener(null);
    viewTvBeyondRedPacketsBottom = null;

    // The parent unbind runs last, after this subclass has released its own views.
    super.unbind();
  }
}
