/*
 * Connects CabActivity's annotated fields and its click handler to the views of the inflated
 * layout, and disconnects them again. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it to the activity. Every clickable view gets a
 * DebouncingOnClickListener that forwards to target.onClick. The views that carry a listener are
 * also kept in private fields so unbind can remove the listeners. unbind clears all of it and can
 * only be called once per binding.
 */
package com.fendatix.dk.ui.cab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class CabActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, and that null is how a second unbind call is detected.
   */
  private CabActivity target;

  /**
   * The clickable views are kept here only so their listeners can be removed later, since the
   * activity's fields are nulled first.
   */
  private View viewSubmit;

  private View viewChoice03;

  private View viewChoice05;

  private View viewChoice07;

  private View viewShowTimePicker;

  private View viewTimePicked;

  private View viewStartAddress;

  private View viewEndAddress;

  private View viewShowProfile;

  @UiThread
  public CabActivity_ViewBinding(CabActivity target) {
    // Uses the window's decor view as the search root, so it is only valid once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabActivity_ViewBinding(final CabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method from this description when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to the activity's
    // onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The radio group and the other display-only views are found and cast in a single step and get
    // no listener.
    target.m_radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radiogroup, "field 'm_radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_choice_03, "field 'btnChoice_03' and method 'onClick'");
    target.btnChoice_03 = Utils.castView(view, R.id.btn_choice_03, "field 'btnChoice_03'", Button.class);
    viewChoice03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choice_05, "field 'btnChoice_05' and method 'onClick'");
    target.btnChoice_05 = Utils.castView(view, R.id.btn_choice_05, "field 'btnChoice_05'", Button.class);
    viewChoice05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choice_07, "field 'btnChoice_07' and method 'onClick'");
    target.btnChoice_07 = Utils.castView(view, R.id.btn_choice_07, "field 'btnChoice_07'", Button.class);
    viewChoice07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    // The empty time prompt and the filled time layout both open the time picker through onClick.
    view = Utils.findRequiredView(source, R.id.booking_btn_show_time_picker, "field 'layoutTimePickerDefaultLayout' and method 'onClick'");
    target.layoutTimePickerDefaultLayout = Utils.castView(view, R.id.booking_btn_show_time_picker, "field 'layoutTimePickerDefaultLayout'", RelativeLayout.class);
    viewShowTimePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_layout_time_picked, "field 'layoutTimePickerPickedLayout' and method 'onClick'");
    target.layoutTimePickerPickedLayout = Utils.castView(view, R.id.booking_layout_time_picked, "field 'layoutTimePickerPickedLayout'", LinearLayout.class);
    viewTimePicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_day, "field 'txtDay'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_date, "field 'txtDate'", TextView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_hour_minute, "field 'txtHour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booking_btn_start_address_picker, "field 'txtStartAddress' and method 'onClick'");
    target.txtStartAddress = Utils.castView(view, R.id.booking_btn_start_address_picker, "field 'txtStartAddress'", TextView.class);
    viewStartAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_btn_end_address_picker, "field 'txtEndAddress' and method 'onClick'");
    target.txtEndAddress = Utils.castView(view, R.id.booking_btn_end_address_picker, "field 'txtEndAddress'", TextView.class);
    viewEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_btn_show_profile, "field 'txtProfile' and method 'onClick'");
    target.txtProfile = Utils.castView(view, R.id.booking_btn_show_profile, "field 'txtProfile'", TextView.class);
    viewShowProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // txtCity is assigned last. It is display-only, and the activity reads its text for the
    // address pickers and for submit.
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.booking_layout_show_city, "field 'txtCity'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CabActivity target = this.target;
    // Clearing target right away means any later call lands here and throws instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is set back to null on the activity, so no view stays
    // reachable through it after unbind.
    target.btnSubmit = null;
    target.m_radioGroup = null;
    target.btnChoice_03 = null;
    target.btnChoice_05 = null;
    target.btnChoice_07 = null;
    target.mTitle = null;
    target.layoutTimePickerDefaultLayout = null;
    target.layoutTimePickerPickedLayout = null;
    target.txtDay = null;
    target.txtDate = null;
    target.txtHour = null;
    target.txtStartAddress = null;
    target.txtEndAddress = null;
    target.txtProfile = null;
    target.txtCity = null;

    // Each listener is removed before its reference is dropped, so a destroyed activity no longer
    // receives clicks from these views.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChoice03.setOnClickListener(null);
    viewChoice03 = null;
    viewChoice05.setOnClickListener(null);
    viewChoice05 = null;
    viewChoice07.setOnClickListener(null);
    viewChoice07 = null;
    viewShowTimePicker.setOnClickListener(null);
    viewShowTimePicker = null;
    viewTimePicked.setOnClickListener(null);
    viewTimePicked = null;
    viewStartAddress.setOnClickListener(null);
    viewStartAddress = null;
    viewEndAddress.setOnClickListener(null);
    viewEndAddress = null;
    viewShowProfile.setOnClickListener(null);
    viewShowProfile = null;
  }
}
