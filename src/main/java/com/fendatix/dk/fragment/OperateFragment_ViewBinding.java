/*
 * Binds OperateFragment's views from a source view hierarchy through ButterKnife, and later undoes
 * the binding. The constructor looks up five text views and six click targets by id. It stores the
 * text views and the continue button in the fragment's fields, and points every click target at
 * the fragment's single onClick(View), which tells them apart by id. The click targets are also
 * held here because unbind() must remove their listeners. The constructor has to run on the UI
 * thread before unbind(), and unbind() may run only once.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class OperateFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind() sets it to null, and that null is how a second unbind()
     * call is detected.
     */
    private OperateFragment target;

    /**
     * Kept only so unbind() can reach the clicked views and detach their listeners; apart from
     * btnContinue, the fragment has no field for these views.
     */
    private View btnContinueView;
    private View btnOperateOpenView;
    private View btnOperateLockView;
    private View btnOperateWhistleView;
    private View btnOperateSearchView;
    private View btnReturnView;

    @UiThread
    public OperateFragment_ViewBinding(final OperateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing from source, so the layout must contain every id bound here.
        target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'tvCarType'", TextView.class);
        target.tvEndurance1 = Utils.findRequiredViewAsType(source, R.id.tv_endurance1, "field 'tvEndurance1'", TextView.class);
        target.tvEndurance2 = Utils.findRequiredViewAsType(source, R.id.tv_endurance2, "field 'tvEndurance2'", TextView.class);
        target.tvEndurance3 = Utils.findRequiredViewAsType(source, R.id.tv_endurance3, "field 'tvEndurance3'", TextView.class);
        // The continue button is both a field and a click target, so it is looked up once, then
        // cast into the field and also kept for unbind().
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
        btnContinueView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, the buttons are wired for clicks only and have no field in the fragment.
        view = Utils.findRequiredView(source, R.id.btn_operate_open, "method 'onClick'");
        btnOperateOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_operate_lock, "method 'onClick'");
        btnOperateLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_operate_whistle, "method 'onClick'");
        btnOperateWhistleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_operate_search, "method 'onClick'");
        btnOperateSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        btnReturnView = view;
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
        OperateFragment target = this.target;
        // A second call finds target already null and throws, instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCarNo = null;
        target.tvCarType = null;
        target.tvEndurance1 = null;
        target.tvEndurance2 = null;
        target.tvEndurance3 = null;
        target.btnContinue = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so these
        // views no longer keep it reachable.
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        btnOperateOpenView.setOnClickListener(null);
        btnOperateOpenView = null;
        btnOperateLockView.setOnClickListener(null);
        btnOperateLockView = null;
        btnOperateWhistleView.setOnClickListener(null);
        btnOperateWhistleView = null;
        btnOperateSearchView.setOnClickListener(null);
        btnOperateSearchView = null;
        btnReturnView.setOnClickListener(null);
        btnReturnView = null;
    }
}
