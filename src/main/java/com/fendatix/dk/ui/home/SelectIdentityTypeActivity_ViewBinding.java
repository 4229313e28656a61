/*
 * Assigns SelectIdentityTypeActivity's title bar and list view from its layout, and nulls them on
 * unbind. The single-argument constructor looks inside the window's decor view, and a missing or
 * wrongly typed view fails the lookup at bind time. A second unbind throws, because the first one
 * clears the target reference.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class SelectIdentityTypeActivity_ViewBinding implements Unbinder {
    private SelectIdentityTypeActivity target;

    @UiThread
    public SelectIdentityTypeActivity_ViewBinding(SelectIdentityTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectIdentityTypeActivity_ViewBinding(SelectIdentityTypeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview_selectIdentityType, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectIdentityTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.listView = null;
    }
}
