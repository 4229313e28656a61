/*
 * Connects SelectAddressActivity to its layout: the constructor looks up each required view by id,
 * stores it in the matching field of the activity, and gives the two location views debounced
 * click listeners that forward to the activity's onClick. It also keeps its own references to
 * those two clickable views so that unbind can detach their listeners. unbind then clears every
 * bound field on the activity. It may run only once per binding.
 */
package com.fendatix.dk.ui.cab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomCenterTextView;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    /**
     * Kept only so unbind can remove the click listener. The activity's own locationFromFav field
     * is cleared separately.
     */
    private View locationFromFavView;

    private View locationFromMapView;

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        // Uses the window's decor view as the search root, so every id below must be present
        // somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each description string is only used in the error that is thrown when the id is missing
        // or the view has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", CustomTitleView.class);
        target.txt_searchWord = Utils.findRequiredViewAsType(source, R.id.edit_searchWord, "field 'txt_searchWord'", TextView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
        target.mLvResult = Utils.findRequiredViewAsType(source, R.id.history_result_list_view, "field 'mLvResult'", ListView.class);
        // This view is both stored as a field and used as a click source, so it is looked up once
        // and then cast, rather than found twice.
        view = Utils.findRequiredView(source, R.id.location_from_fav, "field 'locationFromFav' and method 'onClick'");
        target.locationFromFav = Utils.castView(view, R.id.location_from_fav, "field 'locationFromFav'", CustomCenterTextView.class);
        locationFromFavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.locationDurView = Utils.findRequiredView(source, R.id.location_dur, "field 'locationDurView'");
        target.mLvResultSearch = Utils.findRequiredViewAsType(source, R.id.search_result_list_view, "field 'mLvResultSearch'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.search_load_layout, "field 'loadLayout'", RelativeLayout.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.search_noresult_layout, "field 'noResultLayout'", RelativeLayout.class);
        // This view gets a click listener only and has no field on the activity, so only
        // locationFromMapView keeps hold of it.
        view = Utils.findRequiredView(source, R.id.location_from_map, "method 'onClick'");
        locationFromMapView = view;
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
        SelectAddressActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a second unbind call fail at the null
        // check above.
        this.target = null;
        target.mTitle = null;
        target.txt_searchWord = null;
        target.layoutSearch = null;
        target.layoutHistory = null;
        target.mLvResult = null;
        target.locationFromFav = null;
        target.locationDurView = null;
        target.mLvResultSearch = null;
        target.loadLayout = null;
        target.noResultLayout = null;

        // The listeners are detached before the references are dropped, so that neither view keeps
        // a listener that captured the activity.
        locationFromFavView.setOnClickListener(null);
        locationFromFavView = null;
        locationFromMapView.setOnClickListener(null);
        locationFromMapView = null;
    }
}
