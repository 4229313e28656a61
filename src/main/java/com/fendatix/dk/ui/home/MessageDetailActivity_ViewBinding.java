/*
 * Finds each view that MessageDetailActivity needs in its layout by resource id, assigns it to the
 * matching field on the activity, and later clears those fields again. The one-argument
 * constructor searches the activity window's decor view. The two-argument constructor searches any
 * given root, so it must run after the layout has been inflated. unbind drops its own reference
 * first, so calling it a second time throws IllegalStateException.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        // Passes the window's decor view as the search root, so every id below is looked up across
        // the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted text names the field in that error. Fields are assigned one at a
        // time, so a failure part-way leaves the earlier fields set.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layout'", LinearLayout.class);
        target.agreeButtonLayout = Utils.findRequiredViewAsType(source, R.id.layout_agreeButton, "field 'agreeButtonLayout'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.approval_img, "field 'imageView'", ImageView.class);
        target.txtUser = Utils.findRequiredViewAsType(source, R.id.approval_user, "field 'txtUser'", TextView.class);
        target.txtProfile = Utils.findRequiredViewAsType(source, R.id.approval_profile, "field 'txtProfile'", TextView.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.approval_type, "field 'txtType'", TextView.class);
        target.txtCarno = Utils.findRequiredViewAsType(source, R.id.approval_carno, "field 'txtCarno'", TextView.class);
        target.txtStart = Utils.findRequiredViewAsType(source, R.id.approval_start, "field 'txtStart'", TextView.class);
        target.txtDur = Utils.findRequiredViewAsType(source, R.id.approval_dur, "field 'txtDur'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a
        // repeated unbind fails at the guard below instead of clearing again.
        MessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.layout = null;
        target.agreeButtonLayout = null;
        target.imageView = null;
        target.txtUser = null;
        target.txtProfile = null;
        target.txtType = null;
        target.txtCarno = null;
        target.txtStart = null;
        target.txtDur = null;
    }
}
