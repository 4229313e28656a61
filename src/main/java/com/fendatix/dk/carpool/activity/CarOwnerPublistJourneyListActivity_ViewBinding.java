/*
 * Looks up each view the activity declares with @BindView, failing with the field name if a
 * required view is missing or has the wrong type. It forwards debounced clicks on the sort label
 * to the activity's OnClick method. unbind later clears all these fields and detaches the
 * listener, after which the base bindings are released.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class CarOwnerPublistJourneyListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private CarOwnerPublistJourneyListActivity target;

  /**
   * Holds the sort label separately so unbind can remove its click listener after the activity's
   * field has been cleared.
   */
  private View defaultSortView;

  @UiThread
  public CarOwnerPublistJourneyListActivity_ViewBinding(CarOwnerPublistJourneyListActivity target) {
    // With only an activity given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarOwnerPublistJourneyListActivity_ViewBinding(final CarOwnerPublistJourneyListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    view = Utils.findRequiredView(source, R.id.tvDefaultSort, "field 'tvDefaultSort' and method 'OnClick'");
    target.tvDefaultSort = Utils.castView(view, R.id.tvDefaultSort, "field 'tvDefaultSort'", TextView.class);
    defaultSortView = view;
    // The debouncing listener passes only the first of a rapid series of taps on to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivHintSort = Utils.findRequiredViewAsType(source, R.id.ivHintSort, "field 'ivHintSort'", ImageView.class);
    target.transpart = Utils.findRequiredView(source, R.id.transpart, "field 'transpart'");
    target.tvTimeAndNum = Utils.findRequiredViewAsType(source, R.id.tvTimeAndNum, "field 'tvTimeAndNum'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'tvStartPoint'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.endPoint, "field 'tvEndPoint'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llServicePrivce = Utils.findRequiredViewAsType(source, R.id.ll_service_privce, "field 'llServicePrivce'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarOwnerPublistJourneyListActivity target = this.target;
    // A second unbind throws, because the target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitleView = null;
    target.tvDefaultSort = null;
    target.ivHintSort = null;
    target.transpart = null;
    target.tvTimeAndNum = null;
    target.tvStartPoint = null;
    target.tvEndPoint = null;
    target.tvPrice = null;
    target.llServicePrivce = null;

    defaultSortView.setOnClickListener(null);
    defaultSortView = null;

    // The base bindings are released last, after this class has cleared its own fields.
    super.unbind();
  }
}
