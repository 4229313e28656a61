/*
 * Binds the views of BussinessPackFragment's layout to its fields after the parent binding has
 * bound its own views. It routes clicks on the pack, start time, take outlet, return outlet and
 * watch views to the fragment's single onClick. Unlike the normal-business binding, it has no
 * end-time view, and it adds txtPack and llMainView. A successful unbind clears all thirteen
 * fragment fields set here and the five listeners, then calls the parent's unbind. A second unbind
 * call throws.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListFragment_ViewBinding;

public class BussinessPackFragment_ViewBinding extends RxLceeListFragment_ViewBinding {
  /**
   * The fragment being bound. A null value here is what marks the bindings as already cleared.
   */
  private BussinessPackFragment target;

  /**
   * Keeps the pack view so unbind can remove its listener. The other View fields below serve their
   * own clickable views in the same way.
   */
  private View viewPack;

  private View viewStartTime;

  private View viewTakeOutlets;

  private View viewRetOutlets;

  private View viewWatch;

  @UiThread
  public BussinessPackFragment_ViewBinding(final BussinessPackFragment target, View source) {
    // The parent constructor binds its views before this constructor assigns the fragment's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes the lookup throw an exception naming the quoted field, so the layout must
    // contain every id used below.
    target.tvCarRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_remind_title, "field 'tvCarRemindTitle'", TextView.class);
    target.tvRemindSetting = Utils.findRequiredViewAsType(source, R.id.tv_remind_setting, "field 'tvRemindSetting'", TextView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmptyText'", TextView.class);
    target.emptyCarpoolText = Utils.findRequiredViewAsType(source, R.id.empty_carpool_text, "field 'emptyCarpoolText'", TextView.class);
    target.llCarpool = Utils.findRequiredViewAsType(source, R.id.ll_carpool, "field 'llCarpool'", LinearLayout.class);
    target.llRemindSetting = Utils.findRequiredViewAsType(source, R.id.ll_remind_setting, "field 'llRemindSetting'", LinearLayout.class);
    // llMainView is filled from the emptyView id, not from an id of its own name.
    target.llMainView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'llMainView'", LinearLayout.class);
    // Fetched as a plain View so the one object can be cast into txtPack, kept for unbind and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.txt_pack, "field 'txtPack' and method 'onClick'");
    target.txtPack = Utils.castView(view, R.id.txt_pack, "field 'txtPack'", TextView.class);
    viewPack = view;
    // Rapid repeat taps are filtered out before the tapped view reaches the fragment's shared
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_start_time, "field 'startTimeTextView' and method 'onClick'");
    target.startTimeTextView = Utils.castView(view, R.id.unit_start_time, "field 'startTimeTextView'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutOutlets = Utils.findRequiredViewAsType(source, R.id.layout_outlets, "field 'layoutOutlets'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_outlets_take, "field 'txtTakeOutlets' and method 'onClick'");
    target.txtTakeOutlets = Utils.castView(view, R.id.txt_outlets_take, "field 'txtTakeOutlets'", TextView.class);
    viewTakeOutlets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_outlets_ret, "field 'txtRetOutlets' and method 'onClick'");
    target.txtRetOutlets = Utils.castView(view, R.id.txt_outlets_ret, "field 'txtRetOutlets'", TextView.class);
    viewRetOutlets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWatch, "field 'tvWatch' and method 'onClick'");
    target.tvWatch = Utils.castView(view, R.id.tvWatch, "field 'tvWatch'", TextView.class);
    viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BussinessPackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first ensures that any later call fails at the check above.
    this.target = null;

    target.tvCarRemindTitle = null;
    target.tvRemindSetting = null;
    target.tvEmptyText = null;
    target.emptyCarpoolText = null;
    target.llCarpool = null;
    target.llRemindSetting = null;
    target.llMainView = null;
    target.txtPack = null;
    target.startTimeTextView = null;
    target.layoutOutlets = null;
    target.txtTakeOutlets = null;
    target.txtRetOutlets = null;
    target.tvWatch = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // fragment.
    viewPack.setOnClickListener(null);
    viewPack = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewTakeOutlets.setOnClickListener(null);
    viewTakeOutlets = null;
    viewRetOutlets.setOnClickListener(null);
    viewRetOutlets = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;

    // The parent's fields are released last, after this class's.
    super.unbind();
  }
}
