/*
 * Connects PaySuccessActivity's annotated fields and its confirm button to the views in the
 * activity's layout, and releases them again. The one-argument constructor searches the window's
 * decor view. The two-argument constructor fills each field through a required lookup, which fails
 * if an ID is missing or has the wrong view type, and then routes confirm taps to target.onClick.
 * unbind may be called only once: it clears the fields and the click listener, so the views no
 * longer point back at the activity.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;
    /**
     * Kept only so that unbind can detach the click listener from the confirm button.
     */
    private View confirmView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", CustomTitleView.class);
        target.rbPerformance = Utils.findRequiredViewAsType(source, R.id.rb_performance, "field 'rbPerformance'", RatingBar.class);
        target.rbNeat = Utils.findRequiredViewAsType(source, R.id.rb_neat, "field 'rbNeat'", RatingBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvOfficial = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_official, "field 'tvOfficial'", TextView.class);
        target.tvOfficialResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_result, "field 'tvOfficialResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        // The debouncing listener ignores a second tap that lands before its re-enable runs, which
        // limits duplicate feedback submissions from quick double taps.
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
        PaySuccessActivity target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rbPerformance = null;
        target.rbNeat = null;
        target.editText = null;
        target.tvTip = null;
        target.tvOfficial = null;
        target.tvOfficialResult = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
