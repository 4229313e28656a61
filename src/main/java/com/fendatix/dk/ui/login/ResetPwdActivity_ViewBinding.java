/*
 * Connects ResetPwdActivity's fields to views in its layout by id and sends submit-button clicks
 * to its onClick through a debouncing listener. unbind clears the fields and the listener, and may
 * run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;
    /**
     * Held so that unbind can remove the click listener.
     */
    private View submitView;

    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // The decor view is the search root, so the ids may sit anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id throws, and the message names both the field and the
        // onClick method.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // Rapid repeat taps are collapsed into one call, so one tap sends one change-password
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.txtNewPwdTextView = Utils.findRequiredViewAsType(source, R.id.edit_newPwd, "field 'txtNewPwdTextView'", TextView.class);
        target.txtConfirmPwdTextView = Utils.findRequiredViewAsType(source, R.id.edit_confirmPwd, "field 'txtConfirmPwdTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPwdActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnSubmit = null;
        target.mTitle = null;
        target.txtNewPwdTextView = null;
        target.txtConfirmPwdTextView = null;

        // Detaching the listener drops its reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
