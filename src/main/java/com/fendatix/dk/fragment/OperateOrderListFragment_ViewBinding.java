/*
 * Extends the base list binding: super(target, source) binds the inherited list views first, then
 * the title view for OperateOrderListFragment is added. unbind() throws on a second call, clears
 * mTitle and then lets the base class clear its own bindings.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListFragment_ViewBinding;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OperateOrderListFragment_ViewBinding extends RxLceeListFragment_ViewBinding {
    private OperateOrderListFragment target;

    @UiThread
    public OperateOrderListFragment_ViewBinding(OperateOrderListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
    }

    @Override
    public void unbind() {
        OperateOrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;

        super.unbind();
    }
}
