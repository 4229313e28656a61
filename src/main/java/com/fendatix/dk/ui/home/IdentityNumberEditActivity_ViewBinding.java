/*
 * Looks up the title bar, the identity-number text field and the submit button in a source view
 * and assigns them to IdentityNumberEditActivity's fields. When no source is given, the activity
 * window's decor view is used. unbind nulls the same three fields, and a second call throws
 * because target is already cleared.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class IdentityNumberEditActivity_ViewBinding implements Unbinder {
    private IdentityNumberEditActivity target;

    @UiThread
    public IdentityNumberEditActivity_ViewBinding(IdentityNumberEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityNumberEditActivity_ViewBinding(IdentityNumberEditActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        // Each lookup throws if the id is absent or the view is not the requested class.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_identityNumber, "field 'editText'", AutoCompleteTextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityNumberEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first means any later unbind fails fast.
        this.target = null;

        target.mTitle = null;
        target.editText = null;
        target.btnSubmit = null;
    }
}
