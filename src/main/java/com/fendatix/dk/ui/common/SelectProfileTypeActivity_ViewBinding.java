/*
 * Connects SelectProfileTypeActivity's title view and list view to the views with the matching
 * ids, and releases them again. The one-argument constructor searches the activity's window decor
 * view, and unbind clears both references and may run only once.
 */
package com.fendatix.dk.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class SelectProfileTypeActivity_ViewBinding implements Unbinder {
    private SelectProfileTypeActivity target;

    @UiThread
    public SelectProfileTypeActivity_ViewBinding(SelectProfileTypeActivity target) {
        // The decor view holds the activity's whole layout, so the content view must already be
        // set; a missing id or a view of the wrong type makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectProfileTypeActivity_ViewBinding(SelectProfileTypeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview_selectIdentityType, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectProfileTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.listView = null;
    }
}
