/*
 * Wires HomeFragment's layout into its fields. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the fragment. It also gives the six tappable views
 * listeners that forward to HomeFragment.onClick. unbind reverses this by nulling the fragment
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.UITableView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. null afterwards marks the binding as cleared.
   */
  private HomeFragment target;

  /**
   * These six view fields keep the clickable views, three of which have no fragment field, so that
   * unbind can remove their listeners.
   */
  private View viewAvatarView;

  private View ivSignInView;

  private View dotMsgView;

  private View btnLoginOutView;

  private View btnMsgView;

  private View ivEditInfoView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.homeTop = Utils.findRequiredViewAsType(source, R.id.homeTop, "field 'homeTop'", UITableView.class);
    target.homeMoney = Utils.findRequiredViewAsType(source, R.id.homeMoney, "field 'homeMoney'", UITableView.class);
    target.homeOrder = Utils.findRequiredViewAsType(source, R.id.homeOrder, "field 'homeOrder'", UITableView.class);
    target.homeTrip = Utils.findRequiredViewAsType(source, R.id.homeTrip, "field 'homeTrip'", UITableView.class);
    target.homeSetting = Utils.findRequiredViewAsType(source, R.id.homeSetting, "field 'homeSetting'", UITableView.class);
    target.homeModifyPwd = Utils.findRequiredViewAsType(source, R.id.homeModifyPwd, "field 'homeModifyPwd'", UITableView.class);
    view = Utils.findRequiredView(source, R.id.view_avatar, "field 'viewAvatar' and method 'onClick'");
    target.viewAvatar = Utils.castView(view, R.id.view_avatar, "field 'viewAvatar'", ImageView.class);
    viewAvatarView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to onClick, whose
    // switch tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSignIn, "field 'ivSignIn' and method 'onClick'");
    target.ivSignIn = Utils.castView(view, R.id.ivSignIn, "field 'ivSignIn'", ImageView.class);
    ivSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot_msg, "field 'dot_msg' and method 'onClick'");
    target.dot_msg = Utils.castView(view, R.id.dot_msg, "field 'dot_msg'", TextView.class);
    dotMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tvWorkUnit, "field 'tvWorkUnit'", TextView.class);
    target.tvHasIdentify = Utils.findRequiredViewAsType(source, R.id.tvHasIdentify, "field 'tvHasIdentify'", TextView.class);
    target.ivGuideInfo = Utils.findRequiredViewAsType(source, R.id.ivGuideInfo, "field 'ivGuideInfo'", ImageView.class);
    // Views bound only for the click method get no fragment field, so this local reference is the
    // only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_loginOut, "method 'onClick'");
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.IvEditInfo, "method 'onClick'");
    ivEditInfoView = view;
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
    HomeFragment target = this.target;
    // A second call throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTop = null;
    target.homeMoney = null;
    target.homeOrder = null;
    target.homeTrip = null;
    target.homeSetting = null;
    target.homeModifyPwd = null;
    target.viewAvatar = null;
    target.homeName = null;
    target.ivSignIn = null;
    target.dot_msg = null;
    target.tvWorkUnit = null;
    target.tvHasIdentify = null;
    target.ivGuideInfo = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // fragment after unbinding.
    viewAvatarView.setOnClickListener(null);
    viewAvatarView = null;
    ivSignInView.setOnClickListener(null);
    ivSignInView = null;
    dotMsgView.setOnClickListener(null);
    dotMsgView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    ivEditInfoView.setOnClickListener(null);
    ivEditInfoView = null;
  }
}
