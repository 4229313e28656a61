/*
 * Connects the search screen's input, list and empty view to the activity and sends taps on the
 * confirm and back buttons to goSearch and goBack. The constructor does the lookups and attaches
 * debouncing click listeners, so rapid repeat taps trigger only one search. unbind nulls the
 * activity's fields and removes both listeners, and it throws if called a second time.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SearchBusinessOrderActivity_ViewBinding implements Unbinder {
  private SearchBusinessOrderActivity target;

  /**
   * Kept only so unbind can remove the listeners, because neither button has a field on the
   * activity.
   */
  private View viewOkSearch;

  private View viewLeftBtn;

  @UiThread
  public SearchBusinessOrderActivity_ViewBinding(SearchBusinessOrderActivity target) {
    // Searches from the window's decor view, so the ids may be anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBusinessOrderActivity_ViewBinding(final SearchBusinessOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as a plain View, since only its visibility is changed.
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.tv_ok_search, "method 'goSearch'");
    viewOkSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'goBack'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBusinessOrderActivity target = this.target;
    // Guards against a repeat call, which would otherwise hit the two view references after they
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    viewOkSearch.setOnClickListener(null);
    viewOkSearch = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
