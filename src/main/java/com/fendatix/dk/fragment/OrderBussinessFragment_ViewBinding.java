/*
 * Binds OrderBussinessFragment's two tab buttons and their icon and text views on top of the base
 * list bindings, which super(target, source) sets up first. Each tab layout is both a field and a
 * click target that calls the fragment's onClick(View), which picks the tab by view id. The two
 * clicked views are kept here so unbind() can detach their listeners. unbind() throws on a second
 * call, clears the fragment's six fields and the listeners, and finally calls super.unbind() for
 * the base bindings.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListFragment_ViewBinding;

public class OrderBussinessFragment_ViewBinding extends RxLceeListFragment_ViewBinding {
    private OrderBussinessFragment target;

    private View btnUnitView;
    private View btnPersonalView;

    @UiThread
    public OrderBussinessFragment_ViewBinding(final OrderBussinessFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws an IllegalStateException naming the quoted
        // field and method, so the layout must hold both btn_unit and btn_personal.
        view = Utils.findRequiredView(source, R.id.btn_unit, "field 'unitLayout' and method 'onClick'");
        target.unitLayout = Utils.castView(view, R.id.btn_unit, "field 'unitLayout'", LinearLayout.class);
        btnUnitView = view;
        // Debounced: a click arriving while another debounced click is still pending is dropped,
        // so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.unitImg = Utils.findRequiredViewAsType(source, R.id.btn_unit_img, "field 'unitImg'", ImageView.class);
        target.unitText = Utils.findRequiredViewAsType(source, R.id.btn_unit_text, "field 'unitText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_personal, "field 'personalLayout' and method 'onClick'");
        target.personalLayout = Utils.castView(view, R.id.btn_personal, "field 'personalLayout'", LinearLayout.class);
        btnPersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.personalImg = Utils.findRequiredViewAsType(source, R.id.btn_personal_img, "field 'personalImg'", ImageView.class);
        target.personalText = Utils.findRequiredViewAsType(source, R.id.btn_personal_text, "field 'personalText'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderBussinessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unitLayout = null;
        target.unitImg = null;
        target.unitText = null;
        target.personalLayout = null;
        target.personalImg = null;
        target.personalText = null;

        btnUnitView.setOnClickListener(null);
        btnUnitView = null;
        btnPersonalView.setOnClickListener(null);
        btnPersonalView = null;

        super.unbind();
    }
}
