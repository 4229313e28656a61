/*
 * Binds the ten view fields of ParkDetailActivity to their layout views with ButterKnife and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks each id up under the given source view and casts it to the field's type.
 * unbind nulls every field and the stored target, so a second call throws.
 */
package com.fendatix.dk.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  private ParkDetailActivity target;

  @UiThread
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and its message names the field.
    target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tvParkNum'", TextView.class);
    target.tvCsspDistrict = Utils.findRequiredViewAsType(source, R.id.tv_csspDistrict, "field 'tvCsspDistrict'", TextView.class);
    target.tvCsspParkingName = Utils.findRequiredViewAsType(source, R.id.tv_csspParkingName, "field 'tvCsspParkingName'", TextView.class);
    target.tvCsspEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_csspEnterTime, "field 'tvCsspEnterTime'", TextView.class);
    target.tvCsspExitTime = Utils.findRequiredViewAsType(source, R.id.tv_csspExitTime, "field 'tvCsspExitTime'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvCsspParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_csspParkingFee, "field 'tvCsspParkingFee'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkDetailActivity target = this.target;
    // Guards against a second unbind: target is nulled below, so the next call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitleView = null;
    target.tvCarNum = null;
    target.tvParkNum = null;
    target.tvCsspDistrict = null;
    target.tvCsspParkingName = null;
    target.tvCsspEnterTime = null;
    target.tvCsspExitTime = null;
    target.tvParkTime = null;
    target.tvCsspParkingFee = null;
    target.tvStatus = null;
  }
}
