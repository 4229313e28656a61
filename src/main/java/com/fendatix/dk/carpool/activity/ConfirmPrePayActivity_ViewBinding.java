/*
 * Binds ConfirmPrePayActivity's title bar, two amount labels, payment list and confirm button into
 * its fields, and routes the button's clicks to target.OnClick. The button is also kept in
 * tvPaySureView so that unbind can detach its listener. unbind clears every field and the
 * listener, and throws if it is called a second time.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class ConfirmPrePayActivity_ViewBinding implements Unbinder {
    private ConfirmPrePayActivity target;
    private View tvPaySureView;

    @UiThread
    public ConfirmPrePayActivity_ViewBinding(ConfirmPrePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmPrePayActivity_ViewBinding(final ConfirmPrePayActivity target, View source) {
        this.target = target;

        target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
        target.tvSecondaryMoney = Utils.findRequiredViewAsType(source, R.id.tvSecondaryMoney, "field 'tvSecondaryMoney'", TextView.class);
        target.payListView = Utils.findRequiredViewAsType(source, R.id.payListView, "field 'payListView'", ListView.class);
        View view;
        // The button is looked up as a plain View first, because the same reference is needed both
        // for the typed field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.tvPaySure, "field 'tvPaySure' and method 'OnClick'");
        target.tvPaySure = Utils.castView(view, R.id.tvPaySure, "field 'tvPaySure'", TextView.class);
        tvPaySureView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one, which keeps
        // a double tap from sending two pay order requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmPrePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctTitleView = null;
        target.tvPayment = null;
        target.tvSecondaryMoney = null;
        target.payListView = null;
        target.tvPaySure = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        tvPaySureView.setOnClickListener(null);
        tvPaySureView = null;
    }
}
