/*
 * Connects BusinessOrderPayActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's fields, and wires the llPromotion view to the activity's
 * onClick. unbind clears all of these and can run only once.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.view.BusinessOrderPayBottomPanel;
import com.fendatix.dk.ui.view.BusinessOrderPayDetailView;
import com.fendatix.dk.ui.view.BusinessOrderPayTypeView;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BusinessOrderPayActivity_ViewBinding implements Unbinder {
  private BusinessOrderPayActivity target;

  /**
   * The llPromotion view is kept so that unbind can detach its listener.
   */
  private View viewPromotion;

  @UiThread
  public BusinessOrderPayActivity_ViewBinding(BusinessOrderPayActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessOrderPayActivity_ViewBinding(final BusinessOrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", CustomTitleView.class);
    target.orderDetailView = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetailView'", BusinessOrderPayDetailView.class);
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payTypeView'", BusinessOrderPayTypeView.class);
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomPanel'", BusinessOrderPayBottomPanel.class);
    view = Utils.findRequiredView(source, R.id.llPromotion, "method 'onClick'");
    viewPromotion = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessOrderPayActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.orderDetailView = null;
    target.payTypeView = null;
    target.bottomPanel = null;

    // Removing the listener drops its reference to the activity along with the view.
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
  }
}
