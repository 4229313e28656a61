/*
 * Fills SchedulePublisherActivity's annotated view fields from a root view and sends clicks on the
 * publish button and the fee icon to the activity's onClick. The constructor looks up each view
 * through Utils, which fails when a required id is missing or has the wrong type. unbind clears
 * all of these fields and removes the two click listeners, and it may run only once.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.widget.CarPoolChooseLocationView;
import com.fendatix.dk.carpool.widget.CarPoolPublishTimeView1;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class SchedulePublisherActivity_ViewBinding implements Unbinder {
  private SchedulePublisherActivity target;

  /**
   * Kept so unbind can remove the listener set on the publish button.
   */
  private View publishView;

  private View pieceView;

  @UiThread
  public SchedulePublisherActivity_ViewBinding(SchedulePublisherActivity target) {
    // Searches the activity's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchedulePublisherActivity_ViewBinding(final SchedulePublisherActivity target, View source) {
    this.target = target;

    View view;
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.cvChooseLocation = Utils.findRequiredViewAsType(source, R.id.cvChooseLocation, "field 'cvChooseLocation'", CarPoolChooseLocationView.class);
    target.ctPublishView = Utils.findRequiredViewAsType(source, R.id.ctPublishView, "field 'ctPublishView'", CarPoolPublishTimeView1.class);
    // The raw view is looked up before the cast because the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    publishView = view;
    // Debouncing ignores clicks that arrive while an earlier one is still being handled, which
    // limits duplicate publish requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llInfoService = Utils.findRequiredViewAsType(source, R.id.llInfoService, "field 'llInfoService'", LinearLayout.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPiece, "field 'ivPiece' and method 'onClick'");
    target.ivPiece = Utils.castView(view, R.id.ivPiece, "field 'ivPiece'", ImageView.class);
    pieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPiece = Utils.findRequiredViewAsType(source, R.id.tvPiece, "field 'tvPiece'", TextView.class);
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.mzBanner, "field 'mzBanner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePublisherActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitleView = null;
    target.cvChooseLocation = null;
    target.ctPublishView = null;
    target.tvPublish = null;
    target.llInfoService = null;
    target.cbProtocol = null;
    target.tvTotalFee = null;
    target.ivPiece = null;
    target.tvAgreement = null;
    target.tvPiece = null;
    target.mzBanner = null;

    // Removes the listeners so they no longer hold the activity after unbinding.
    publishView.setOnClickListener(null);
    publishView = null;
    pieceView.setOnClickListener(null);
    pieceView = null;
  }
}
