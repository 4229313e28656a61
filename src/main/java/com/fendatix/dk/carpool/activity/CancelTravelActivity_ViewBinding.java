/*
 * Connects the views of the cancel-travel screen to fields of CancelTravelActivity and sends taps
 * on the submit text to its no-argument OnClick. The constructor looks each view up once by id
 * under a root view, and unbind reverses that work. unbind may run only once, and afterwards the
 * activity's view fields are null.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ListViewCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CancelTravelActivity_ViewBinding implements Unbinder {
  private CancelTravelActivity target;

  private View tvSubmitView;

  @UiThread
  public CancelTravelActivity_ViewBinding(CancelTravelActivity target) {
    // The root is the window's decor view, so lookups succeed only after the activity's content
    // view is set; any missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelTravelActivity_ViewBinding(final CancelTravelActivity target, View source) {
    this.target = target;

    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'OnClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    // The view is held here, apart from the activity's field, so unbind can detach the listener
    // from the exact view it was set on.
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick();
      }
    });
    target.etDivide = Utils.findRequiredViewAsType(source, R.id.etDivide, "field 'etDivide'", EditText.class);
    target.tvPrompting = Utils.findRequiredViewAsType(source, R.id.tvPrompting, "field 'tvPrompting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelTravelActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitleView = null;
    target.listView = null;
    target.tvSubmit = null;
    target.etDivide = null;
    target.tvPrompting = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
