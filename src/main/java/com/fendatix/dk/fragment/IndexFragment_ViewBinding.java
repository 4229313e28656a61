/*
 * Assigns IndexFragment's four view fields by looking up their ids in the inflated source view and
 * casting each one to its field type. It throws if a view is missing or has the wrong type. unbind
 * nulls those fields and may run only once, because it clears target before the fields.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.widget.IndexBottomView;
import com.fendatix.dk.ui.widget.SlideShowView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideView'", SlideShowView.class);
    target.topTipRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_tip, "field 'topTipRecycler'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", IndexBottomView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind finds target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideView = null;
    target.topTipRecycler = null;
    target.bottomView = null;
    target.img = null;
  }
}
