/*
 * Binds ModifyPwdActivity's title bar and three password fields by id, and connects the submit
 * button to modifyPwd. The button's view is kept in submitButtonView so that unbind can remove its
 * listener, which holds a reference to the activity, and then drop the view. Like the field
 * lookups, the button lookup throws if its id is absent. A second unbind throws
 * IllegalStateException.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * Kept only so that unbind can detach the click listener from it.
     */
    private View submitButtonView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.txtOldPwdTextView = Utils.findRequiredViewAsType(source, R.id.edit_oldPwd, "field 'txtOldPwdTextView'", TextView.class);
        target.txtNewPwdTextView = Utils.findRequiredViewAsType(source, R.id.edit_newPwd, "field 'txtNewPwdTextView'", TextView.class);
        target.txtConfirmPwdTextView = Utils.findRequiredViewAsType(source, R.id.edit_confirmPwd, "field 'txtConfirmPwdTextView'", TextView.class);
        View view;
        // The quoted text names the bound method in the error thrown when R.id.btn_submit is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'modifyPwd'");
        submitButtonView = view;
        // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick
        // succession. The activity's own isFastClick check is a second gate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyPwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.txtOldPwdTextView = null;
        target.txtNewPwdTextView = null;
        target.txtConfirmPwdTextView = null;

        // Removing the listener releases the anonymous class, which captures the activity.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
