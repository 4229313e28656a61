/*
 * Binds CarOwnerJourneyInfoActivity's view fields to the views in its layout, wires the location
 * button to onImgLocation, and undoes both on unbind. The constructor looks up each id under the
 * given root view. unbind clears those fields and the click listener, and it may run only once per
 * binding.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CarOwnerJourneyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind clears the same activity's fields. Setting it to null marks the binding as
   * cleared.
   */
  private CarOwnerJourneyInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View imgLocationView;

  @UiThread public CarOwnerJourneyInfoActivity_ViewBinding(CarOwnerJourneyInfoActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarOwnerJourneyInfoActivity_ViewBinding(final CarOwnerJourneyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so the layout and the field types must stay in step.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.imgLocation, "field 'imgLocation' and method 'onImgLocation'");
    target.imgLocation = Utils.castView(view, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    imgLocationView = view;
    // The debouncing listener drops rapid repeat clicks, so fast taps recentre the map only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgLocation();
      }
    });
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    // Field names need not match ids: tvScore binds to tvEvaluate, and tvTimeAndNum binds to
    // tvOrderTime.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvScore'", TextView.class);
    target.tvCarPercent = Utils.findRequiredViewAsType(source, R.id.tv_carpool_percent, "field 'tvCarPercent'", TextView.class);
    target.tvLicensePlateNum = Utils.findRequiredViewAsType(source, R.id.tvLicensePlateNum, "field 'tvLicensePlateNum'", TextView.class);
    target.tvTimeAndNum = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvTimeAndNum'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvStartPointDistance = Utils.findRequiredViewAsType(source, R.id.tvStartPointDistance, "field 'tvStartPointDistance'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvEndPointDistance = Utils.findRequiredViewAsType(source, R.id.tvEndPointDistance, "field 'tvEndPointDistance'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerJourneyInfoActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.imgLocation = null;
    target.ctTitleView = null;
    target.llBottom = null;
    target.ivHead = null;
    target.tvFullName = null;
    target.tvScore = null;
    target.tvCarPercent = null;
    target.tvLicensePlateNum = null;
    target.tvTimeAndNum = null;
    target.tvStartPoint = null;
    target.tvStartPointDistance = null;
    target.tvEndPoint = null;
    target.tvEndPointDistance = null;
    target.tvHint = null;
    target.tvHintText = null;

    // Removing the listener stops the button from calling back into the released activity.
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
  }
}
