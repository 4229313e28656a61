/*
 * Ties 32 views of a car owner's running-trip screen, including an AMap MapView, to fields of
 * CarOwnerDiastanceRunActivity. Taps on five of those views go to the activity's OnClick(View).
 * The constructor binds everything once by looking up each id under a root view. unbind reverses
 * this by nulling every bound field and detaching the five listeners. The five clickable views are
 * also kept in this object's own fields, so their listeners can still be removed if the activity
 * reassigns its fields.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CarOwnerDiastanceRunActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null only between construction and unbind; unbind uses null here to detect a
   * repeat call.
   */
  private CarOwnerDiastanceRunActivity target;

  /**
   * This field and the four below each hold a view that was given a click listener, so unbind
   * clears exactly those listeners.
   */
  private View tvPercentageView;

  private View tvGuideView;

  private View llMoneyView;

  private View tvHintInfoView;

  private View tvEvaluateTextView;

  @UiThread
  public CarOwnerDiastanceRunActivity_ViewBinding(CarOwnerDiastanceRunActivity target) {
    // The root is the window's decor view, so this constructor works only after the content view
    // is set; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarOwnerDiastanceRunActivity_ViewBinding(final CarOwnerDiastanceRunActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the given
    // class; the quoted text names the field in that error.
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // ivReward is bound as a TextView, so the view with this id in the layout must be a TextView
    // or binding fails.
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.ivReward, "field 'ivReward'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvLicensePlateNum = Utils.findRequiredViewAsType(source, R.id.tvLicensePlateNum, "field 'tvLicensePlateNum'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    // The resource id tv_carpool_percent and the field name differ, and this line is the only link
    // between them.
    target.tvCarpoolPercent = Utils.findRequiredViewAsType(source, R.id.tv_carpool_percent, "field 'tvCarpoolPercent'", TextView.class);
    target.tvCarOwnerNum = Utils.findRequiredViewAsType(source, R.id.tvCarOwnerNum, "field 'tvCarOwnerNum'", TextView.class);
    View view;
    // A clickable view is fetched untyped first, cast in a separate step, then stored and given a
    // listener; the error text names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tvPercentage, "field 'tvPercentage' and method 'OnClick'");
    target.tvPercentage = Utils.castView(view, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
    tvPercentageView = view;
    // A debouncing listener drops a second tap that arrives right after the first, so a quick
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed along, so the single OnClick method gets taps from all five
        // views and has to tell them apart itself.
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGuide, "field 'tvGuide' and method 'OnClick'");
    target.tvGuide = Utils.castView(view, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    tvGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPiece = Utils.findRequiredViewAsType(source, R.id.tvPiece, "field 'tvPiece'", TextView.class);
    target.ivPiece = Utils.findRequiredViewAsType(source, R.id.ivPiece, "field 'ivPiece'", ImageView.class);
    target.rlProtocal = Utils.findRequiredViewAsType(source, R.id.rlProtocal, "field 'rlProtocal'", RelativeLayout.class);
    target.llCarOwnerMoney = Utils.findRequiredViewAsType(source, R.id.llCarOwnerMoney, "field 'llCarOwnerMoney'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvStartPointDistance = Utils.findRequiredViewAsType(source, R.id.tvStartPointDistance, "field 'tvStartPointDistance'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvEndPointDistance = Utils.findRequiredViewAsType(source, R.id.tvEndPointDistance, "field 'tvEndPointDistance'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.llCost, "field 'llCost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llMoney, "field 'llMoney' and method 'OnClick'");
    // llMoney is cast to RelativeLayout while llCost above is a LinearLayout, and the layout must
    // use exactly these classes.
    target.llMoney = Utils.castView(view, R.id.llMoney, "field 'llMoney'", RelativeLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHintInfo, "field 'tvHintInfo' and method 'OnClick'");
    target.tvHintInfo = Utils.castView(view, R.id.tvHintInfo, "field 'tvHintInfo'", TextView.class);
    tvHintInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.llStateInfo = Utils.findRequiredViewAsType(source, R.id.llStateInfo, "field 'llStateInfo'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvUnitMoney = Utils.findRequiredViewAsType(source, R.id.tvUnitMoney, "field 'tvUnitMoney'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvEvaluateText, "field 'tvEvaluateText' and method 'OnClick'");
    target.tvEvaluateText = Utils.castView(view, R.id.tvEvaluateText, "field 'tvEvaluateText'", TextView.class);
    tvEvaluateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.llEvalute = Utils.findRequiredViewAsType(source, R.id.llEvalute, "field 'llEvalute'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerDiastanceRunActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the views, so they can be
    // released once nothing else holds them.
    target.ctTitleView = null;
    target.mapView = null;
    target.ivReward = null;
    target.ivHead = null;
    target.tvLicensePlateNum = null;
    target.tvFullName = null;
    target.tvEvaluate = null;
    target.tvCarpoolPercent = null;
    target.tvCarOwnerNum = null;
    target.tvPercentage = null;
    target.tvGuide = null;
    target.tvPrice = null;
    target.tvPiece = null;
    target.ivPiece = null;
    target.rlProtocal = null;
    target.llCarOwnerMoney = null;
    target.tvOrderTime = null;
    target.tvStartPoint = null;
    target.tvStartPointDistance = null;
    target.tvEndPoint = null;
    target.tvEndPointDistance = null;
    target.tvPayment = null;
    target.llCost = null;
    target.llMoney = null;
    target.tvOrderStatus = null;
    target.tvHintInfo = null;
    target.llStateInfo = null;
    target.llBottom = null;
    target.tvUnitMoney = null;
    target.ivHelp = null;
    target.tvEvaluateText = null;
    target.llEvalute = null;

    // Each anonymous listener captures the activity, so detaching it stops the view from keeping
    // the activity reachable after unbind.
    tvPercentageView.setOnClickListener(null);
    tvPercentageView = null;
    tvGuideView.setOnClickListener(null);
    tvGuideView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    tvHintInfoView.setOnClickListener(null);
    tvHintInfoView = null;
    tvEvaluateTextView.setOnClickListener(null);
    tvEvaluateTextView = null;
  }
}
