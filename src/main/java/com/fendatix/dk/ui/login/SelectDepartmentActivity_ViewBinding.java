/*
 * Binds SelectDepartmentActivity's search field, confirm text and expandable list by id, and sends
 * clicks on the left_btn view to goBack. unbind clears all of them and can run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.ExpandViewForUserCard;

public class SelectDepartmentActivity_ViewBinding implements Unbinder {
  private SelectDepartmentActivity target;

  /**
   * The back button has no field in the activity, so its view is kept here only for removing the
   * listener.
   */
  private View backView;

  @UiThread
  public SelectDepartmentActivity_ViewBinding(SelectDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartmentActivity_ViewBinding(final SelectDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvOkSearch = Utils.findRequiredViewAsType(source, R.id.tv_ok_search, "field 'mTvOkSearch'", TextView.class);
    target.mExpandView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'mExpandView'", ExpandViewForUserCard.class);
    // Only the method is bound; a missing left_btn id throws with this description.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'goBack'");
    backView = view;
    // Debounced, so a double tap calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDepartmentActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mTvOkSearch = null;
    target.mExpandView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
