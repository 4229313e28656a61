/*
 * Connects the views of the checkout layout to the activity's fields and routes taps on the unit,
 * personal, submit and agreement views to the activity's onClick. The constructor looks up each
 * required view by id and fails if it is missing or of the wrong type; unbind reverses the work
 * once, clearing the fields and the click listeners.
 */
package com.fendatix.dk.ui.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class BussinessCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which nulls it so a second unbind can be detected.
     */
    private BussinessCheckoutActivity target;

    /**
     * Only views that receive a click listener are kept here, so unbind can detach those listeners
     * later.
     */
    private View unitView;
    private View personalView;
    private View submitView;
    private View userAgreementView;

    @UiThread
    public BussinessCheckoutActivity_ViewBinding(BussinessCheckoutActivity target) {
        // Searches the activity's whole window, starting from its decor view, for the views to
        // bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BussinessCheckoutActivity_ViewBinding(final BussinessCheckoutActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, which is first found as a plain View and then cast or
        // given a listener.
        View view;
        // Each lookup throws if the id is not in the layout or the view is not of the expected
        // class, so a layout change without a matching field change fails at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.txtCartype = Utils.findRequiredViewAsType(source, R.id.checkout_cartype, "field 'txtCartype'", TextView.class);
        target.txtCarno = Utils.findRequiredViewAsType(source, R.id.checkout_carno, "field 'txtCarno'", TextView.class);
        target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.checkout_start_date, "field 'txtStartDate'", TextView.class);
        target.txtStartWeek = Utils.findRequiredViewAsType(source, R.id.txt_pack_time1, "field 'txtStartWeek'", TextView.class);
        target.txtFinishDate = Utils.findRequiredViewAsType(source, R.id.checkout_finish_date, "field 'txtFinishDate'", TextView.class);
        target.txtFinishWeek = Utils.findRequiredViewAsType(source, R.id.txt_pack_time2, "field 'txtFinishWeek'", TextView.class);
        target.spinnerOption = Utils.findRequiredViewAsType(source, R.id.checkout_option, "field 'spinnerOption'", Spinner.class);
        // The unit button is both a field and a click source, so it is found once, cast for the
        // field and kept for listener cleanup.
        view = Utils.findRequiredView(source, R.id.btn_unit, "field 'unitLayout' and method 'onClick'");
        target.unitLayout = Utils.castView(view, R.id.btn_unit, "field 'unitLayout'", LinearLayout.class);
        unitView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps before forwarding to
        // onClick, which keeps the type switch from running twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.unitImg = Utils.findRequiredViewAsType(source, R.id.btn_unit_img, "field 'unitImg'", ImageView.class);
        target.unitText = Utils.findRequiredViewAsType(source, R.id.btn_unit_text, "field 'unitText'", TextView.class);
        // Same pattern as the unit button: stored as a field, kept for cleanup and wired to
        // onClick.
        view = Utils.findRequiredView(source, R.id.btn_personal, "field 'personalLayout' and method 'onClick'");
        target.personalLayout = Utils.castView(view, R.id.btn_personal, "field 'personalLayout'", LinearLayout.class);
        personalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.personalImg = Utils.findRequiredViewAsType(source, R.id.btn_personal_img, "field 'personalImg'", ImageView.class);
        target.personalText = Utils.findRequiredViewAsType(source, R.id.btn_personal_text, "field 'personalText'", TextView.class);
        target.profileViewTitle = Utils.findRequiredViewAsType(source, R.id.profile_view_title, "field 'profileViewTitle'", LinearLayout.class);
        target.profileViewContent = Utils.findRequiredViewAsType(source, R.id.profile_view_content, "field 'profileViewContent'", LinearLayout.class);
        target.checkFee = Utils.findRequiredViewAsType(source, R.id.checkout_fee, "field 'checkFee'", TextView.class);
        target.layoutWrap = Utils.findRequiredViewAsType(source, R.id.wrap_layout, "field 'layoutWrap'", LinearLayout.class);
        target.layoutExchange = Utils.findRequiredViewAsType(source, R.id.layout_exchange, "field 'layoutExchange'", LinearLayout.class);
        target.layoutOutlets = Utils.findRequiredViewAsType(source, R.id.layout_outlets, "field 'layoutOutlets'", LinearLayout.class);
        target.takeOutlets = Utils.findRequiredViewAsType(source, R.id.checkout_take_outlets, "field 'takeOutlets'", TextView.class);
        target.retOutlets = Utils.findRequiredViewAsType(source, R.id.checkout_ret_outlets, "field 'retOutlets'", TextView.class);
        target.txtOutltes = Utils.findRequiredViewAsType(source, R.id.unit_car_outlets, "field 'txtOutltes'", TextView.class);
        target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cbUserAgreement, "field 'mCbUserAgreement'", CheckBox.class);
        // The submit button has no field in the activity; it is only found to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The agreement text is also only a click source; its tap leads onClick to request the
        // licence text.
        view = Utils.findRequiredView(source, R.id.tvUserAgreement, "method 'onClick'");
        userAgreementView = view;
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
        // Reads the target into a local before clearing the field, so the field is already null
        // when the remaining clean-up runs.
        BussinessCheckoutActivity target = this.target;
        // A second call finds the target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the bindings
        // are released.
        target.mTitle = null;
        target.txtCartype = null;
        target.txtCarno = null;
        target.txtStartDate = null;
        target.txtStartWeek = null;
        target.txtFinishDate = null;
        target.txtFinishWeek = null;
        target.spinnerOption = null;
        target.unitLayout = null;
        target.unitImg = null;
        target.unitText = null;
        target.personalLayout = null;
        target.personalImg = null;
        target.personalText = null;
        target.profileViewTitle = null;
        target.profileViewContent = null;
        target.checkFee = null;
        target.layoutWrap = null;
        target.layoutExchange = null;
        target.layoutOutlets = null;
        target.takeOutlets = null;
        target.retOutlets = null;
        target.txtOutltes = null;
        target.mCbUserAgreement = null;

        // Removing the listeners first stops a late tap from reaching onClick after the fields
        // have been cleared.
        unitView.setOnClickListener(null);
        unitView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
    }
}
