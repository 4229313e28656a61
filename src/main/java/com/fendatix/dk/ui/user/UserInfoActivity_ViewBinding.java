/*
 * Connects UserInfoActivity's ten view fields and three click targets to the views of its layout,
 * and clears them in unbind. The two verification labels are both fields and click targets, so
 * each is looked up once, cast to TextView and given a listener. The avatar row is only a click
 * target. Every listener forwards to the activity's onClick through a debouncing wrapper, and the
 * clicked views are kept so unbind can detach them.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131297289;

  private View view2131297290;

  private View view2131296759;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no explicit root view given, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgUserAvatar'", ImageView.class);
    target.mTvUserUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_username, "field 'mTvUserUserName'", TextView.class);
    target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mTvUserSex'", TextView.class);
    // One lookup serves both the field and the click target. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_has_identify, "field 'mTvHasIdentify' and method 'onClick'");
    target.mTvHasIdentify = Utils.castView(view, R.id.tv_has_identify, "field 'mTvHasIdentify'", TextView.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_identify_bank, "field 'mTvHasIdentifyBank' and method 'onClick'");
    target.mTvHasIdentifyBank = Utils.castView(view, R.id.tv_has_identify_bank, "field 'mTvHasIdentifyBank'", TextView.class);
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id or wrong type throws here at bind time, not later as a null field.
    target.mTvUserUnitName = Utils.findRequiredViewAsType(source, R.id.tv_user_unitname, "field 'mTvUserUnitName'", TextView.class);
    target.mTvUserDeptName = Utils.findRequiredViewAsType(source, R.id.tv_user_deptame, "field 'mTvUserDeptName'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvUserEvCard = Utils.findRequiredViewAsType(source, R.id.tv_user_evCard, "field 'mTvUserEvCard'", TextView.class);
    // The avatar row has no field in the activity. It is kept only here so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_headview_avatar, "method 'onClick'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImgUserAvatar = null;
    target.mTvUserUserName = null;
    target.mTvUserSex = null;
    target.mTvHasIdentify = null;
    target.mTvHasIdentifyBank = null;
    target.mTvUserUnitName = null;
    target.mTvUserDeptName = null;
    target.mTvUserPhone = null;
    target.mTvUserEvCard = null;

    // Detaching the listeners stops these views from calling back into the released activity.
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}
