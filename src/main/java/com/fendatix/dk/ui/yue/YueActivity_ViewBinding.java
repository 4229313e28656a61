/*
 * Connects the booking screen's view fields to views found by id in a source view, and sends
 * clicks on seven of those views to the activity's single onClick method. The constructor does
 * every lookup and listener registration at once. The clickable views are also kept in private
 * fields so that unbind can find them again. unbind reverses the work: it nulls the activity's
 * fields and detaches every listener, and calling it a second time throws.
 */
package com.fendatix.dk.ui.yue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ToggleButton;

public class YueActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays set until unbind, and null means the bindings are already
     * cleared.
     */
    private YueActivity target;

    /**
     * This and the six View fields below each hold a clicked view only so unbind can remove its
     * listener. For the submit button this is the only reference, because it has no field in the
     * activity.
     */
    private View viewShowTimePicker;

    private View viewTimePicked;

    private View viewStartAddressPicker;

    private View viewEndAddressPicker;

    private View viewShowProfile;

    private View viewMiles;

    private View viewSubmit;

    @UiThread
    public YueActivity_ViewBinding(YueActivity target) {
        // Uses the window's decor view as the source, so each id is searched across the whole
        // activity window; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YueActivity_ViewBinding(final YueActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field in the given description if the
        // id is absent or the view is of another type, so a layout change shows up at bind time
        // rather than as a later null.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        // Lookup and cast are split so that the same View object can be stored in the typed field
        // and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.booking_btn_show_time_picker, "field 'layoutTimePickerDefaultLayout' and method 'onClick'");
        target.layoutTimePickerDefaultLayout = Utils.castView(view, R.id.booking_btn_show_time_picker, "field 'layoutTimePickerDefaultLayout'", RelativeLayout.class);
        viewShowTimePicker = view;
        // A debouncing listener ignores a click that arrives before the previous click's re-enable
        // has run on the main thread, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to this one method, which has to tell the views apart by
                // v's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.booking_layout_time_picked, "field 'layoutTimePickerPickedLayout' and method 'onClick'");
        target.layoutTimePickerPickedLayout = Utils.castView(view, R.id.booking_layout_time_picked, "field 'layoutTimePickerPickedLayout'", LinearLayout.class);
        viewTimePicked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three day/date/hour texts are display-only and get no listener.
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_day, "field 'txtDay'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_date, "field 'txtDate'", TextView.class);
        target.txtHour = Utils.findRequiredViewAsType(source, R.id.booking_txt_time_hour_minute, "field 'txtHour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.booking_btn_start_address_picker, "field 'txtStartAddress' and method 'onClick'");
        target.txtStartAddress = Utils.castView(view, R.id.booking_btn_start_address_picker, "field 'txtStartAddress'", TextView.class);
        viewStartAddressPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.booking_btn_end_address_picker, "field 'txtEndAddress' and method 'onClick'");
        target.txtEndAddress = Utils.castView(view, R.id.booking_btn_end_address_picker, "field 'txtEndAddress'", TextView.class);
        viewEndAddressPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.booking_btn_show_profile, "field 'txtProfile' and method 'onClick'");
        target.txtProfile = Utils.castView(view, R.id.booking_btn_show_profile, "field 'txtProfile'", TextView.class);
        viewShowProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // City, toggle, checkbox container, mobile, total and account views are bound without
        // click handling.
        target.txtCity = Utils.findRequiredViewAsType(source, R.id.booking_layout_show_city, "field 'txtCity'", TextView.class);
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
        target.checkBoxLayout = Utils.findRequiredViewAsType(source, R.id.order_checkboxs, "field 'checkBoxLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.order_miles, "field 'txtMiles' and method 'onClick'");
        target.txtMiles = Utils.castView(view, R.id.order_miles, "field 'txtMiles'", TextView.class);
        viewMiles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtMobile = Utils.findRequiredViewAsType(source, R.id.order_mobile, "field 'txtMobile'", TextView.class);
        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.order_totol, "field 'txtTotal'", TextView.class);
        target.txtAccountBanlance = Utils.findRequiredViewAsType(source, R.id.account_banlance, "field 'txtAccountBanlance'", TextView.class);
        target.txtAccountMiles = Utils.findRequiredViewAsType(source, R.id.account_miles, "field 'txtAccountMiles'", TextView.class);
        // Bound for its click only; the description names just the method because there is no
        // field to assign.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        viewSubmit = view;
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
        // The target is copied to a local and then cleared, so a repeated unbind sees null and
        // throws instead of running twice.
        YueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of a layout that may be torn
        // down.
        target.mTitle = null;
        target.layoutTimePickerDefaultLayout = null;
        target.layoutTimePickerPickedLayout = null;
        target.txtDay = null;
        target.txtDate = null;
        target.txtHour = null;
        target.txtStartAddress = null;
        target.txtEndAddress = null;
        target.txtProfile = null;
        target.txtCity = null;
        target.toggleButton = null;
        target.checkBoxLayout = null;
        target.txtMiles = null;
        target.txtMobile = null;
        target.txtTotal = null;
        target.txtAccountBanlance = null;
        target.txtAccountMiles = null;

        // Each anonymous listener captures the activity, so detaching it stops the views from
        // keeping the activity reachable after unbind.
        viewShowTimePicker.setOnClickListener(null);
        viewShowTimePicker = null;
        viewTimePicked.setOnClickListener(null);
        viewTimePicked = null;
        viewStartAddressPicker.setOnClickListener(null);
        viewStartAddressPicker = null;
        viewEndAddressPicker.setOnClickListener(null);
        viewEndAddressPicker = null;
        viewShowProfile.setOnClickListener(null);
        viewShowProfile = null;
        viewMiles.setOnClickListener(null);
        viewMiles = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
