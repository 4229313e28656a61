/*
 * Connects the destination picker's title bar and expand view to its fields by id, and nulls both
 * fields on unbind, which may run only once.
 */
package com.fendatix.dk.ui.yue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ExpandView;

public class YueEndAddressActivity_ViewBinding implements Unbinder {
    private YueEndAddressActivity target;

    @UiThread
    public YueEndAddressActivity_ViewBinding(YueEndAddressActivity target) {
        // Looks views up across the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YueEndAddressActivity_ViewBinding(YueEndAddressActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.mExpandView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'mExpandView'", ExpandView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YueEndAddressActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mExpandView = null;
    }
}
