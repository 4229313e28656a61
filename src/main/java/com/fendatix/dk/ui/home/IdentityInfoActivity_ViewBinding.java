/*
 * Looks up four required views and stores them in the package-visible fields of an
 * IdentityInfoActivity, then clears them again in unbind. The one-argument constructor searches
 * the activity window's decor view, so the layout must already be set when it runs. unbind works
 * once per binding, because the second call finds target already null and throws.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.UITableView;

public class IdentityInfoActivity_ViewBinding implements Unbinder {
    private IdentityInfoActivity target;

    @UiThread
    public IdentityInfoActivity_ViewBinding(IdentityInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityInfoActivity_ViewBinding(IdentityInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type; the quoted string names the field in that error.
        target.userInfoIdentity = Utils.findRequiredViewAsType(source, R.id.tableView_identity, "field 'userInfoIdentity'", UITableView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.identityImgView = Utils.findRequiredViewAsType(source, R.id.identityImgView, "field 'identityImgView'", ImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the
        // IllegalStateException above.
        this.target = null;

        target.userInfoIdentity = null;
        target.mTitle = null;
        target.identityImgView = null;
        target.btn_submit = null;
    }
}
