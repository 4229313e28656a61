/*
 * Binds CouponExchangeDialog's input, confirm button and close icon to the views with matching
 * ids, and routes clicks on the two buttons to the dialog's onClick. The one-argument constructor
 * searches the dialog window's decor view, so the content view must already be set. unbind clears
 * the dialog's fields, removes both click listeners and may run only once.
 */
package com.fendatix.dk.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class CouponExchangeDialog_ViewBinding implements Unbinder {
    private CouponExchangeDialog target;

    /**
     * Kept so that unbind can remove the click listeners after the dialog's own fields are
     * cleared.
     */
    private View viewBtnConfirm;
    private View viewIvClose;

    @UiThread
    public CouponExchangeDialog_ViewBinding(CouponExchangeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponExchangeDialog_ViewBinding(final CouponExchangeDialog target, View source) {
        this.target = target;

        target.etPrimary = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etPrimary'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        // DebouncingOnClickListener drops a repeated click that comes in quick succession, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponExchangeDialog target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPrimary = null;
        target.btnConfirm = null;
        target.ivClose = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
