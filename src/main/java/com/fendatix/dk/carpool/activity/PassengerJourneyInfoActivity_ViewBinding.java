/*
 * Binds the activity's views by id into its fields and connects the location button to
 * onImgLocation through a debouncing click listener; unbind reverses this. The one-argument
 * constructor looks views up under the window's decor view, so the content view must already be
 * set. unbind may run only once, because a second call throws IllegalStateException.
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

public class PassengerJourneyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-cleared check.
   */
  private PassengerJourneyInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the location button.
   */
  private View imgLocationView;

  @UiThread
  public PassengerJourneyInfoActivity_ViewBinding(PassengerJourneyInfoActivity target) {
    // The decor view is the root of the whole window, so every id is searched in the full view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerJourneyInfoActivity_ViewBinding(final PassengerJourneyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has the wrong type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Fetched as a plain View first, so the same view is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.imgLocation, "field 'imgLocation' and method 'onImgLocation'");
    target.imgLocation = Utils.castView(view, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    imgLocationView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap recentres only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgLocation();
      }
    });
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llCarOwnerMoney = Utils.findRequiredViewAsType(source, R.id.llCarOwnerMoney, "field 'llCarOwnerMoney'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    // Field and id names differ here: tvScore comes from tvEvaluate, tvCarPercent from
    // tvCarOwnerNum, and tvTimeAndNum from tvOrderTime.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvScore'", TextView.class);
    target.tvCarPercent = Utils.findRequiredViewAsType(source, R.id.tvCarOwnerNum, "field 'tvCarPercent'", TextView.class);
    target.tvLicensePlateNum = Utils.findRequiredViewAsType(source, R.id.tvLicensePlateNum, "field 'tvLicensePlateNum'", TextView.class);
    target.tvTimeAndNum = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvTimeAndNum'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvStartPointDistance = Utils.findRequiredViewAsType(source, R.id.tvStartPointDistance, "field 'tvStartPointDistance'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvEndPointDistance = Utils.findRequiredViewAsType(source, R.id.tvEndPointDistance, "field 'tvEndPointDistance'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivPiece = Utils.findRequiredViewAsType(source, R.id.ivPiece, "field 'ivPiece'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerJourneyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the exception above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mapView = null;
    target.imgLocation = null;
    target.ctTitleView = null;
    target.llBottom = null;
    target.llCarOwnerMoney = null;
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
    target.tvPrice = null;
    target.ivPiece = null;

    // Removing the listener stops the view from holding the click callback that refers to the
    // activity.
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
  }
}
