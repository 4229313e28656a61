/*
 * Binds the list activity's title, two time labels, two layouts and two outlet labels. Clicks on
 * the four labels are routed to the activity's single onClick through debouncing listeners. The
 * parent binding runs first through super, and unbind clears this class's fields and listeners
 * before calling super.unbind. Each clickable view is also kept in a field so its listener can be
 * detached later.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BussinessListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private BussinessListActivity target;

  /**
   * These fields are kept only so unbind can remove the click listeners.
   */
  private View startTimeClickView;
  private View endTimeClickView;
  private View takeOutletsClickView;
  private View retOutletsClickView;

  @UiThread
  public BussinessListActivity_ViewBinding(BussinessListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BussinessListActivity_ViewBinding(final BussinessListActivity target, View source) {
    // Lets the parent binding attach its own views before this class binds.
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.unit_start_time, "field 'startTimeTextView' and method 'onClick'");
    target.startTimeTextView = Utils.castView(view, R.id.unit_start_time, "field 'startTimeTextView'", TextView.class);
    startTimeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop re-enables it, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // endTimeTextView is bound to R.id.unit_dur, and all four views share one onClick, which must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.unit_dur, "field 'endTimeTextView' and method 'onClick'");
    target.endTimeTextView = Utils.castView(view, R.id.unit_dur, "field 'endTimeTextView'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutOutlets = Utils.findRequiredViewAsType(source, R.id.layout_outlets, "field 'layoutOutlets'", LinearLayout.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.view_temp, "field 'temp'", LinearLayout.class);
    // The take and return outlet labels follow the same lookup, cast and click pattern as the time
    // labels.
    view = Utils.findRequiredView(source, R.id.txt_outlets_take, "field 'txtTakeOutlets' and method 'onClick'");
    target.txtTakeOutlets = Utils.castView(view, R.id.txt_outlets_take, "field 'txtTakeOutlets'", TextView.class);
    takeOutletsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_outlets_ret, "field 'txtRetOutlets' and method 'onClick'");
    target.txtRetOutlets = Utils.castView(view, R.id.txt_outlets_ret, "field 'txtRetOutlets'", TextView.class);
    retOutletsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call. Setting the listeners to null keeps the views from still calling into
   * the unbound activity.
   */
  @Override
  public void unbind() {
    BussinessListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.layoutOutlets = null;
    target.temp = null;
    target.txtTakeOutlets = null;
    target.txtRetOutlets = null;

    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    takeOutletsClickView.setOnClickListener(null);
    takeOutletsClickView = null;
    retOutletsClickView.setOnClickListener(null);
    retOutletsClickView = null;

    // The parent unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
