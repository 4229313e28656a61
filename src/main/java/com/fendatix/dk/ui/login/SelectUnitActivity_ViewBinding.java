/*
 * Binds SelectUnitActivity's search box, result header and result list to their views. It also
 * turns taps on the back and search buttons into goBack and goSearch calls. The activity has no
 * fields for those two views, so this class keeps them itself in order to remove their listeners
 * on unbind.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SelectUnitActivity_ViewBinding implements Unbinder {
  private SelectUnitActivity target;

  private View goBackView;

  private View goSearchView;

  @UiThread
  public SelectUnitActivity_ViewBinding(SelectUnitActivity target) {
    // Views are found in the window's decor view, so the layout from getLayoutId must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUnitActivity_ViewBinding(final SelectUnitActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLinearSearchResultHead = Utils.findRequiredViewAsType(source, R.id.linear_search_result_head, "field 'mLinearSearchResultHead'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'goBack'");
    goBackView = view;
    // Clicks go through a debouncing listener, which suppresses rapid repeat taps, so a double tap
    // on search does not send two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_search, "method 'goSearch'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUnitActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLinearSearchResultHead = null;
    target.mRecyclerView = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
  }
}
