/*
 * Binds the car-pool order fragment's views on top of the base list bindings. It looks up two
 * LinearLayout buttons, each with an ImageView and a TextView, and stores them in the target's
 * fields. Both buttons' clicks go to target.onClick through debouncing listeners. unbind reverses
 * this: it clears the target, nulls the six bound fields, detaches both click listeners and then
 * calls the base unbind.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListFragment_ViewBinding;

public class OrderCarPoolFragment_ViewBinding extends RxLceeListFragment_ViewBinding {
  private OrderCarPoolFragment target;

  private View btnPassengerView;

  private View btnCarOwnerView;

  @UiThread
  public OrderCarPoolFragment_ViewBinding(final OrderCarPoolFragment target, View source) {
    // Binds the inherited list views before the ones declared here.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming this description, if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.btnPassenger, "field 'btnPassenger' and method 'onClick'");
    target.btnPassenger = Utils.castView(view, R.id.btnPassenger, "field 'btnPassenger'", LinearLayout.class);
    // Kept so unbind can remove the listener, because target.btnPassenger is nulled before that
    // happens.
    btnPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.unitImg = Utils.findRequiredViewAsType(source, R.id.btn_unit_img, "field 'unitImg'", ImageView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.btn_unit_text, "field 'unitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCarOwner, "field 'btnCarOwner' and method 'onClick'");
    target.btnCarOwner = Utils.castView(view, R.id.btnCarOwner, "field 'btnCarOwner'", LinearLayout.class);
    btnCarOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalImg = Utils.findRequiredViewAsType(source, R.id.btn_personal_img, "field 'personalImg'", ImageView.class);
    target.personalText = Utils.findRequiredViewAsType(source, R.id.btn_personal_text, "field 'personalText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCarPoolFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPassenger = null;
    target.unitImg = null;
    target.unitText = null;
    target.btnCarOwner = null;
    target.personalImg = null;
    target.personalText = null;

    btnPassengerView.setOnClickListener(null);
    btnPassengerView = null;
    btnCarOwnerView.setOnClickListener(null);
    btnCarOwnerView = null;

    super.unbind();
  }
}
