/*
 * Connects the activity's annotated view fields and click methods to the views in its layout, and
 * disconnects them again. The constructor looks up each required view in the source, casts it to
 * the field's type, and gives each of the five clickable views a debouncing listener that calls
 * the matching activity method. Those views are kept so their listeners can be removed later.
 * unbind may run only once: it clears every view field on the activity, detaches the listeners,
 * and throws if the bindings were already cleared.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fendatix.dk.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private LocationPickerActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields have been nulled.
     */
    private View tvCityView;
    private View tvSearchView;
    private View tvCancelView;
    private View tvButtonView;
    private View imgLocationView;

    @UiThread
    public LocationPickerActivity_ViewBinding(LocationPickerActivity target) {
        // The default source is the window's decor view, so lookups search the whole content set
        // from the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationPickerActivity_ViewBinding(final LocationPickerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing; the description names
        // both the field and the method that depend on the view.
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'chooseCity'");
        target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
        tvCityView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap opens the city picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'goSearchLocation'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSearchLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        // Views without click handlers are looked up and cast in a single step.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.tvSearchedAddress = Utils.findRequiredViewAsType(source, R.id.tvSearchedAddress, "field 'tvSearchedAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'sureThisAddress'");
        target.tvButton = Utils.castView(view, R.id.tvButton, "field 'tvButton'", TextView.class);
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sureThisAddress();
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.imgLocation, "field 'imgLocation' and method 'startLocation'");
        target.imgLocation = Utils.castView(view, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
        imgLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLocation();
            }
        });
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationPickerActivity target = this.target;
        // A second unbind call fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds views; listeners are then removed
        // through the stored references.
        target.tvCity = null;
        target.tvSearch = null;
        target.tvCancel = null;
        target.tvNotice = null;
        target.tvSearchedAddress = null;
        target.tvButton = null;
        target.mapView = null;
        target.imgLocation = null;
        target.llAddress = null;

        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
        imgLocationView.setOnClickListener(null);
        imgLocationView = null;
    }
}
