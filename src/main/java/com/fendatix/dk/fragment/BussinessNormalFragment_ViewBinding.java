/*
 * Binds the views of BussinessNormalFragment's layout to its fields once the parent binding has
 * bound its own views. Clicks on the start time, unit_dur, take outlet, return outlet and watch
 * views all go to the fragment's single onClick. Each of these five clickable views is also kept
 * in a private field so unbind can detach its listener. unbind may run only once: it nulls each of
 * the thirteen fragment fields set here, removes the five listeners and then calls the parent's
 * unbind.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListFragment_ViewBinding;

public class BussinessNormalFragment_ViewBinding extends RxLceeListFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and a null value here is how a repeated
   * unbind is detected.
   */
  private BussinessNormalFragment target;

  /**
   * Holds the start-time view only so unbind can detach its listener. The four View fields below
   * do the same for their views.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewWatch;

  private View viewTakeOutlets;

  private View viewRetOutlets;

  @UiThread
  public BussinessNormalFragment_ViewBinding(final BussinessNormalFragment target, View source) {
    // The parent binding runs first and binds the views it owns before this constructor fills the
    // fragment's own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source, so
    // every id used here must exist in the inflated layout.
    target.llCarpool = Utils.findRequiredViewAsType(source, R.id.ll_carpool, "field 'llCarpool'", LinearLayout.class);
    target.llRemindSetting = Utils.findRequiredViewAsType(source, R.id.ll_remind_setting, "field 'llRemindSetting'", LinearLayout.class);
    target.tvCarRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_remind_title, "field 'tvCarRemindTitle'", TextView.class);
    target.tvRemindSetting = Utils.findRequiredViewAsType(source, R.id.tv_remind_setting, "field 'tvRemindSetting'", TextView.class);
    target.emptyCarpoolText = Utils.findRequiredViewAsType(source, R.id.empty_carpool_text, "field 'emptyCarpoolText'", TextView.class);
    // Clickable views are first fetched as a plain View so the same object can be cast into the
    // fragment field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.unit_start_time, "field 'startTimeTextView' and method 'onClick'");
    target.startTimeTextView = Utils.castView(view, R.id.unit_start_time, "field 'startTimeTextView'", TextView.class);
    viewStartTime = view;
    // The debouncing listener drops rapid repeat taps and passes v on, so the fragment's shared
    // onClick receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmptyText'", TextView.class);
    // The unit_dur view is what fills endTimeTextView.
    view = Utils.findRequiredView(source, R.id.unit_dur, "field 'endTimeTextView' and method 'onClick'");
    target.endTimeTextView = Utils.castView(view, R.id.unit_dur, "field 'endTimeTextView'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutOutlets = Utils.findRequiredViewAsType(source, R.id.layout_outlets, "field 'layoutOutlets'", LinearLayout.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.view_temp, "field 'temp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_outlets_take, "field 'txtTakeOutlets' and method 'onClick'");
    target.txtTakeOutlets = Utils.castView(view, R.id.txt_outlets_take, "field 'txtTakeOutlets'", TextView.class);
    viewTakeOutlets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_outlets_ret, "field 'txtRetOutlets' and method 'onClick'");
    target.txtRetOutlets = Utils.castView(view, R.id.txt_outlets_ret, "field 'txtRetOutlets'", TextView.class);
    viewRetOutlets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWatch, "field 'tvWatch' and method 'onClick'");
    target.tvWatch = Utils.castView(view, R.id.tvWatch, "field 'tvWatch'", TextView.class);
    viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BussinessNormalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call reaches the exception above.
    this.target = null;

    target.llCarpool = null;
    target.llRemindSetting = null;
    target.tvCarRemindTitle = null;
    target.tvRemindSetting = null;
    target.emptyCarpoolText = null;
    target.startTimeTextView = null;
    target.tvEmptyText = null;
    target.endTimeTextView = null;
    target.layoutOutlets = null;
    target.temp = null;
    target.txtTakeOutlets = null;
    target.txtRetOutlets = null;
    target.tvWatch = null;

    // Removing the listeners drops each view's reference to the anonymous listener, and through it
    // to the fragment.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewTakeOutlets.setOnClickListener(null);
    viewTakeOutlets = null;
    viewRetOutlets.setOnClickListener(null);
    viewRetOutlets = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;

    // The parent's unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
