/*
 * Butter Knife-style binding for SearchAddressActivity. The constructor looks up the back button,
 * search box, result list, loader and no-result layout in the decor view or the given source and
 * assigns them to the activity's fields. Clicks on the back button are routed to the activity's
 * onClick. The back button view is kept so that unbind can detach its listener after clearing the
 * fields. unbind may run only once.
 */
package com.fendatix.dk.ui.cab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewSearchBack;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.cab_searchBack, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.cab_searchBack, "field 'btn_back'", ImageButton.class);
    viewSearchBack = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_searcheWord = Utils.findRequiredViewAsType(source, R.id.edit_searchWord, "field 'txt_searcheWord'", TextView.class);
    target.mLvResult = Utils.findRequiredViewAsType(source, R.id.search_result_list_view, "field 'mLvResult'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.search_load_layout, "field 'loadLayout'", RelativeLayout.class);
    target.noresultLayout = Utils.findRequiredViewAsType(source, R.id.search_noresult_layout, "field 'noresultLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.txt_searcheWord = null;
    target.mLvResult = null;
    target.loadLayout = null;
    target.noresultLayout = null;

    // The listener is detached after the fields are nulled, so the view no longer holds a
    // reference back to the activity.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
  }
}
