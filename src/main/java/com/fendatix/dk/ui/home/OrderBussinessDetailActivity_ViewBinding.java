/*
 * Connects OrderBussinessDetailActivity's view fields to the views of its layout, and releases
 * them again. The constructor looks up each field's view by resource id under a root view and
 * casts it to the field's type. unbind() later nulls the same fields and drops the activity
 * reference. The constructor must run after the activity's content view is set, because every
 * lookup is required. unbind() may be called only once per binding object.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

/**
 * Binds exactly one activity, so each instance serves a single bind and unbind cycle.
 */
public class OrderBussinessDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value here is how unbind() detects a
     * second call.
     */
    private OrderBussinessDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below is searched across the
     * whole activity window, title bar included.
     */
    @UiThread
    public OrderBussinessDetailActivity_ViewBinding(OrderBussinessDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the lookups can be limited to a subtree. Each
     * findRequiredViewAsType call throws IllegalStateException, naming the field in its message,
     * if the id is absent or the view is not of the given class. The first missing view therefore
     * aborts the constructor, and the fields after it stay unset.
     */
    @UiThread
    public OrderBussinessDetailActivity_ViewBinding(OrderBussinessDetailActivity target, View source) {
        this.target = target;

        // The lookups are independent of each other, so their order does not change the result and
        // a line can be moved within this list.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.txtOrderID = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'txtOrderID'", TextView.class);
        target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'txtOrderStatus'", TextView.class);
        target.tvChangeRecord = Utils.findRequiredViewAsType(source, R.id.tv_change_record, "field 'tvChangeRecord'", TextView.class);
        target.txtOrderProfile = Utils.findRequiredViewAsType(source, R.id.order_profile, "field 'txtOrderProfile'", TextView.class);
        target.txtOrderCarModel = Utils.findRequiredViewAsType(source, R.id.order_carModel, "field 'txtOrderCarModel'", TextView.class);
        target.txtOrderCarNo = Utils.findRequiredViewAsType(source, R.id.order_carNo, "field 'txtOrderCarNo'", TextView.class);
        target.txtOrderStart = Utils.findRequiredViewAsType(source, R.id.order_start, "field 'txtOrderStart'", TextView.class);
        target.txtOrderFinish = Utils.findRequiredViewAsType(source, R.id.order_finish, "field 'txtOrderFinish'", TextView.class);
        target.txtOrderOutlets = Utils.findRequiredViewAsType(source, R.id.order_carOutlets, "field 'txtOrderOutlets'", TextView.class);
        target.txtRetOutlets = Utils.findRequiredViewAsType(source, R.id.order_ret_carOutlets, "field 'txtRetOutlets'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        // The view is cast as TextView here, so a Button at btn_continue still passes, since
        // Button is a TextView subclass.
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", TextView.class);
        target.llBtnParent = Utils.findRequiredViewAsType(source, R.id.ll_btn_parent, "field 'llBtnParent'", LinearLayout.class);
        target.btnCancelApproval = Utils.findRequiredViewAsType(source, R.id.btn_cancel_approval, "field 'btnCancelApproval'", Button.class);
        target.llBtnParent2 = Utils.findRequiredViewAsType(source, R.id.ll_btn_parent2, "field 'llBtnParent2'", LinearLayout.class);
        target.btnContinue2 = Utils.findRequiredViewAsType(source, R.id.btn_continue2, "field 'btnContinue2'", Button.class);
        target.profileContent = Utils.findRequiredViewAsType(source, R.id.order_profile_content, "field 'profileContent'", LinearLayout.class);
        // The fee rows come as a container plus the text view inside it, so the activity can hide
        // a whole row and still write into its text.
        target.mRlOrderFeeAll = Utils.findRequiredViewAsType(source, R.id.rl_order_fee_all, "field 'mRlOrderFeeAll'", RelativeLayout.class);
        target.mOrderTitleTv = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'mOrderTitleTv'", TextView.class);
        target.orderPayneed = Utils.findRequiredViewAsType(source, R.id.order_payNeed, "field 'orderPayneed'", TextView.class);
        target.mRlOrderMealpFee = Utils.findRequiredViewAsType(source, R.id.rl_order_mealpfee, "field 'mRlOrderMealpFee'", RelativeLayout.class);
        target.mTvOrderMealpFee = Utils.findRequiredViewAsType(source, R.id.tv_order_mealpfee, "field 'mTvOrderMealpFee'", TextView.class);
        target.mLinearOrderFee = Utils.findRequiredViewAsType(source, R.id.linear_order_fee, "field 'mLinearOrderFee'", LinearLayout.class);
        target.mTvHourOrderFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_hour_order_fee_title, "field 'mTvHourOrderFeeTitle'", TextView.class);
        target.mTvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'mTvOrderFee'", TextView.class);
        target.mLinearOrderTimeOutFee = Utils.findRequiredViewAsType(source, R.id.linear_order_timeout_fee, "field 'mLinearOrderTimeOutFee'", LinearLayout.class);
        target.mTvOrderTimeOutFee = Utils.findRequiredViewAsType(source, R.id.tv_order_timeout_fee, "field 'mTvOrderTimeOutFee'", TextView.class);
        target.mLinearOrderCancelFee = Utils.findRequiredViewAsType(source, R.id.linear_order_cancel_fee, "field 'mLinearOrderCancelFee'", LinearLayout.class);
        target.mTvOrderCancelFee = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_fee, "field 'mTvOrderCancelFee'", TextView.class);
        // The evaluate block has two alternative containers, one for an order without an
        // evaluation and one with it, each bound separately so they can be shown or hidden
        // independently.
        target.mLinearOrderEvaluate = Utils.findRequiredViewAsType(source, R.id.linear_order_evaluate, "field 'mLinearOrderEvaluate'", LinearLayout.class);
        target.mLinearNoOrderEvaluate = Utils.findRequiredViewAsType(source, R.id.linear_no_order_evaluate, "field 'mLinearNoOrderEvaluate'", LinearLayout.class);
        target.mTvGoEvaluateOrder = Utils.findRequiredViewAsType(source, R.id.tv_go_evaluate_order, "field 'mTvGoEvaluateOrder'", TextView.class);
        target.mLinearHasOrderEvaluate = Utils.findRequiredViewAsType(source, R.id.linear_has_order_evaluate, "field 'mLinearHasOrderEvaluate'", LinearLayout.class);
        target.mRbStarNeat = Utils.findRequiredViewAsType(source, R.id.rb_neat, "field 'mRbStarNeat'", RatingBar.class);
        target.mRbStarPerformance = Utils.findRequiredViewAsType(source, R.id.rb_performance, "field 'mRbStarPerformance'", RatingBar.class);
        target.mTvEvaluateOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_order_content, "field 'mTvEvaluateOrderContent'", TextView.class);
        target.tvGoCarPool = Utils.findRequiredViewAsType(source, R.id.tvGoCarPool, "field 'tvGoCarPool'", TextView.class);
    }

    /**
     * Marked CallSuper, so a subclass that overrides unbind() must call this version for the
     * fields here to be cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local before clearing it, so the lines below can still reach the
        // activity after this.target is null.
        OrderBussinessDetailActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference keeps this binding object from holding the activity after
        // unbinding.
        this.target = null;

        // Nulls every field that the constructor set, in the same order. A field added there must
        // also be cleared here, or the activity keeps a reference to a detached view.
        target.mTitle = null;
        target.txtOrderID = null;
        target.txtOrderStatus = null;
        target.tvChangeRecord = null;
        target.txtOrderProfile = null;
        target.txtOrderCarModel = null;
        target.txtOrderCarNo = null;
        target.txtOrderStart = null;
        target.txtOrderFinish = null;
        target.txtOrderOutlets = null;
        target.txtRetOutlets = null;
        target.btnCancel = null;
        target.btnContinue = null;
        target.llBtnParent = null;
        target.btnCancelApproval = null;
        target.llBtnParent2 = null;
        target.btnContinue2 = null;
        target.profileContent = null;
        target.mRlOrderFeeAll = null;
        target.mOrderTitleTv = null;
        target.orderPayneed = null;
        target.mRlOrderMealpFee = null;
        target.mTvOrderMealpFee = null;
        target.mLinearOrderFee = null;
        target.mTvHourOrderFeeTitle = null;
        target.mTvOrderFee = null;
        target.mLinearOrderTimeOutFee = null;
        target.mTvOrderTimeOutFee = null;
        target.mLinearOrderCancelFee = null;
        target.mTvOrderCancelFee = null;
        target.mLinearOrderEvaluate = null;
        target.mLinearNoOrderEvaluate = null;
        target.mTvGoEvaluateOrder = null;
        target.mLinearHasOrderEvaluate = null;
        target.mRbStarNeat = null;
        target.mRbStarPerformance = null;
        target.mTvEvaluateOrderContent = null;
        target.tvGoCarPool = null;
    }
}
