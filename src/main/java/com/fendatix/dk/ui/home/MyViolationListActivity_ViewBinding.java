/*
 * Binds MyViolationListActivity's own views on top of the bindings made by
 * RxLceeListActivity_ViewBinding and routes taps on the rule text to onClick. The superclass
 * constructor runs first, then this class assigns six fields and one listener. unbind undoes these
 * and then calls super.unbind, so the inherited bindings are cleared last.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class MyViolationListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
  private MyViolationListActivity target;

  /**
   * Kept so unbind can remove the click listener; the rule view has no field on the activity.
   */
  private View ruleView;

  @UiThread
  public MyViolationListActivity_ViewBinding(MyViolationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyViolationListActivity_ViewBinding(final MyViolationListActivity target, View source) {
    // The superclass binds the inherited list views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    target.mLinearViolationTop = Utils.findRequiredViewAsType(source, R.id.linear_violation_top, "field 'mLinearViolationTop'", LinearLayout.class);
    target.mTvViolationCount = Utils.findRequiredViewAsType(source, R.id.tv_violation_count, "field 'mTvViolationCount'", TextView.class);
    target.mTvViolationScore = Utils.findRequiredViewAsType(source, R.id.tv_violation_score, "field 'mTvViolationScore'", TextView.class);
    target.mTvViolationMoney = Utils.findRequiredViewAsType(source, R.id.tv_violation_money, "field 'mTvViolationMoney'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'linearLayout'", LinearLayout.class);
    // Looked up without a cast, because only the click method is bound to this id, not a field.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyViolationListActivity target = this.target;
    // This target copy is separate from the superclass's, so each level checks and clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLinearViolationTop = null;
    target.mTvViolationCount = null;
    target.mTvViolationScore = null;
    target.mTvViolationMoney = null;
    target.linearLayout = null;

    ruleView.setOnClickListener(null);
    ruleView = null;

    // Stays last: the superclass clears the inherited fields and makes its own second-call check.
    super.unbind();
  }
}
