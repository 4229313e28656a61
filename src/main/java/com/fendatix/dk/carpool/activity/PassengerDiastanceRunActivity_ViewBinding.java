/*
 * Looks up views by id under one root view, stores them in fields of a
 * PassengerDiastanceRunActivity, and routes clicks on four of them to the activity's OnClick
 * method. The constructors do all lookups and listener wiring in one pass, and unbind later nulls
 * those same fields and detaches the listeners. Binding and unbinding are meant for the UI thread,
 * and unbind works once per binding.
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

public class PassengerDiastanceRunActivity_ViewBinding implements Unbinder {
  private PassengerDiastanceRunActivity target;

  /**
   * Each of these four references keeps a clickable view so that unbind can remove its listener
   * after the activity's own field has been cleared.
   */
  private View hintInfoView;

  private View percentageView;

  private View guideView;

  private View evaluateView;

  @UiThread
  public PassengerDiastanceRunActivity_ViewBinding(PassengerDiastanceRunActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerDiastanceRunActivity_ViewBinding(final PassengerDiastanceRunActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds the view with this id under source and casts it to the given class; the quoted text
    // names the field in the error raised when the id is absent or the view has another type.
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    // Clickable views are fetched untyped first so the same View object can be cast for the field
    // and also kept in hintInfoView for unbinding; the description mentions the method too, since
    // both depend on this view.
    view = Utils.findRequiredView(source, R.id.tvHintInfo, "field 'tvHintInfo' and method 'OnClick'");
    target.tvHintInfo = Utils.castView(view, R.id.tvHintInfo, "field 'tvHintInfo'", TextView.class);
    hintInfoView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread
    // re-enables it, so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views call the same OnClick, so that method has to tell them apart
        // from the clicked view it receives, for example by its id.
        target.OnClick(clickedView);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPercentage, "field 'tvPercentage' and method 'OnClick'");
    target.tvPercentage = Utils.castView(view, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
    percentageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvLicensePlateNum = Utils.findRequiredViewAsType(source, R.id.tvLicensePlateNum, "field 'tvLicensePlateNum'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    target.tvCarOwnerNum = Utils.findRequiredViewAsType(source, R.id.tvCarOwnerNum, "field 'tvCarOwnerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGuide, "field 'tvGuide' and method 'OnClick'");
    target.tvGuide = Utils.castView(view, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    guideView = view;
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
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvStartPointDistance = Utils.findRequiredViewAsType(source, R.id.tvStartPointDistance, "field 'tvStartPointDistance'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvEndPointDistance = Utils.findRequiredViewAsType(source, R.id.tvEndPointDistance, "field 'tvEndPointDistance'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    // The view is cast to RelativeLayout whatever the ll prefix suggests, so the layout element
    // with this id has to be a RelativeLayout or a subclass of it.
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", RelativeLayout.class);
    target.llStateInfo = Utils.findRequiredViewAsType(source, R.id.llStateInfo, "field 'llStateInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llEvalute, "field 'llEvalute' and method 'OnClick'");
    target.llEvalute = Utils.castView(view, R.id.llEvalute, "field 'llEvalute'", LinearLayout.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvEvaluateText = Utils.findRequiredViewAsType(source, R.id.tvEvaluateText, "field 'tvEvaluateText'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call finds null and throws instead of clearing the activity again.
    PassengerDiastanceRunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; activity code that
    // reads these fields after unbind gets null.
    target.ctTitleView = null;
    target.mapView = null;
    target.tvOrderStatus = null;
    target.tvHintInfo = null;
    target.llBottom = null;
    target.tvPercentage = null;
    target.ivHead = null;
    target.tvLicensePlateNum = null;
    target.tvFullName = null;
    target.tvEvaluate = null;
    target.tvCarOwnerNum = null;
    target.tvGuide = null;
    target.tvPrice = null;
    target.tvPiece = null;
    target.ivPiece = null;
    target.rlProtocal = null;
    target.llCarOwnerMoney = null;
    target.tvStartPoint = null;
    target.tvStartPointDistance = null;
    target.tvEndPoint = null;
    target.tvEndPointDistance = null;
    target.tvPayment = null;
    target.llMoney = null;
    target.llStateInfo = null;
    target.llEvalute = null;
    target.tvEvaluateText = null;
    target.tvOrderTime = null;

    // Each anonymous listener holds the target activity, so it is detached before the view
    // reference is dropped; otherwise a view that outlives the binding would keep the activity
    // reachable.
    hintInfoView.setOnClickListener(null);
    hintInfoView = null;
    percentageView.setOnClickListener(null);
    percentageView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
