/*
 * Fills PromotionPickActivity's title bar and tab host fields from its layout, and clears them on
 * unbind. Both lookups are required, so a layout missing either ID fails while binding. The tab
 * host is found by the platform's tabhost ID rather than an app ID. unbind may run only once.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class PromotionPickActivity_ViewBinding implements Unbinder {
    private PromotionPickActivity target;

    @UiThread
    public PromotionPickActivity_ViewBinding(PromotionPickActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionPickActivity_ViewBinding(PromotionPickActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", CustomTitleView.class);
        target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionPickActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tabHost = null;
    }
}
