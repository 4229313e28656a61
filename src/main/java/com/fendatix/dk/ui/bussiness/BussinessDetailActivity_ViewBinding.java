/*
 * Connects BussinessDetailActivity's annotated fields to the views in its layout by id. It wires
 * the back, config and submit buttons to the activity's onClick through Butterknife's debouncing
 * listener. The constructor must run after the activity's content view is set, because every
 * lookup is required and fails if the id is absent or the view has the wrong type. It keeps the
 * target and the three clickable views so that unbind can null every bound field, detach the click
 * listeners and reject a second call.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.SlideShowView;
import com.fendatix.dk.ui.widget.TimeProgress;

public class BussinessDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BussinessDetailActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View leftBtnView;

  private View configBtnView;

  private View submitBtnView;

  @UiThread
  public BussinessDetailActivity_ViewBinding(BussinessDetailActivity target) {
    // Uses the window's decor view as the search root, which contains the activity's whole content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BussinessDetailActivity_ViewBinding(final BussinessDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception if the view
    // is missing. The same view is then checked to be a Button before it is assigned.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'onClick'");
    target.left_btn = Utils.castView(view, R.id.left_btn, "field 'left_btn'", Button.class);
    leftBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a double tap forwards only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config, "field 'imageButtonConfig' and method 'onClick'");
    target.imageButtonConfig = Utils.castView(view, R.id.btn_config, "field 'imageButtonConfig'", ImageButton.class);
    configBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views need no listener, so each is looked up and cast in one step.
    target.layoutElectric = Utils.findRequiredViewAsType(source, R.id.bussiness_electric_detail, "field 'layoutElectric'", LinearLayout.class);
    target.detailCarno = Utils.findRequiredViewAsType(source, R.id.detail_carno, "field 'detailCarno'", TextView.class);
    target.detailCarcolor = Utils.findRequiredViewAsType(source, R.id.detail_carcolor, "field 'detailCarcolor'", TextView.class);
    target.detailCartype = Utils.findRequiredViewAsType(source, R.id.detail_cartype, "field 'detailCartype'", TextView.class);
    target.detailCarbattery = Utils.findRequiredViewAsType(source, R.id.detail_carevBattery, "field 'detailCarbattery'", TextView.class);
    target.detailCarcharging = Utils.findRequiredViewAsType(source, R.id.detail_carcharging, "field 'detailCarcharging'", TextView.class);
    target.detailCarendurance = Utils.findRequiredViewAsType(source, R.id.detail_carevEndurance, "field 'detailCarendurance'", TextView.class);
    target.layoutOil = Utils.findRequiredViewAsType(source, R.id.bussiness_oil_detail, "field 'layoutOil'", LinearLayout.class);
    target.detailOil = Utils.findRequiredViewAsType(source, R.id.detail_oil, "field 'detailOil'", TextView.class);
    target.detailCarnoOil = Utils.findRequiredViewAsType(source, R.id.detail_carno_oil, "field 'detailCarnoOil'", TextView.class);
    target.detailCarcolorOil = Utils.findRequiredViewAsType(source, R.id.detail_carcolor_oil, "field 'detailCarcolorOil'", TextView.class);
    target.detailCartypeOil = Utils.findRequiredViewAsType(source, R.id.detail_cartype_oil, "field 'detailCartypeOil'", TextView.class);
    target.slideview = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideview'", SlideShowView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, R.id.timeProgress, "field 'timeProgress'", TimeProgress.class);
    target.dateGroup = Utils.findRequiredViewAsType(source, R.id.date_group, "field 'dateGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and nulls target first, so a repeated unbind fails at once with IllegalStateException
    // instead of clearing twice.
    BussinessDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.left_btn = null;
    target.imageButtonConfig = null;
    target.btnSubmit = null;
    target.layoutElectric = null;
    target.detailCarno = null;
    target.detailCarcolor = null;
    target.detailCartype = null;
    target.detailCarbattery = null;
    target.detailCarcharging = null;
    target.detailCarendurance = null;
    target.layoutOil = null;
    target.detailOil = null;
    target.detailCarnoOil = null;
    target.detailCarcolorOil = null;
    target.detailCartypeOil = null;
    target.slideview = null;
    target.image = null;
    target.timeProgress = null;
    target.dateGroup = null;

    // Removing the listeners breaks the path from each view back to the target through the
    // forwarding listeners.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    configBtnView.setOnClickListener(null);
    configBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
