/*
 * Binds the activity's header views by id from a source view, the window's decor view by default,
 * into its fields. It routes taps on tvDefaultSort to OnClick through a debouncing listener.
 * unbind clears these fields, detaches the listener and then runs the base class unbind.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxLceeListActivity_ViewBinding;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class PassengerPublishJourneyListActivity_ViewBinding extends RxLceeListActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private PassengerPublishJourneyListActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View sortClickView;

    @UiThread
    public PassengerPublishJourneyListActivity_ViewBinding(PassengerPublishJourneyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassengerPublishJourneyListActivity_ViewBinding(PassengerPublishJourneyListActivity target, View source) {
        // The base class binds the shared list views before this class binds the header views.
        super(target, source);

        this.target = target;

        target.ctTitleView = Utils.findRequiredViewAsType(source, R.id.ctTitleView, "field 'ctTitleView'", CustomTransparentTitleView.class);
        // findRequiredView throws with this description if the id is missing; the same view serves
        // as both the field and the click source.
        View sortClickView = Utils.findRequiredView(source, R.id.tvDefaultSort, "field 'tvDefaultSort' and method 'OnClick'");
        target.tvDefaultSort = Utils.castView(sortClickView, R.id.tvDefaultSort, "field 'tvDefaultSort'", TextView.class);
        this.sortClickView = sortClickView;
        // ButterKnife's debouncing listener drops clicks that come in quick succession, so rapid
        // taps do not reopen the popup.
        sortClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ivHintSort = Utils.findRequiredViewAsType(source, R.id.ivHintSort, "field 'ivHintSort'", ImageView.class);
        target.transpart = Utils.findRequiredView(source, R.id.transpart, "field 'transpart'");
        target.tvTimeAndNum = Utils.findRequiredViewAsType(source, R.id.tvTimeAndNum, "field 'tvTimeAndNum'", TextView.class);
        target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'tvStartPoint'", TextView.class);
        target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.endPoint, "field 'tvEndPoint'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.ivPiece = Utils.findRequiredViewAsType(source, R.id.ivPiece, "field 'ivPiece'", ImageView.class);
    }

    @Override
    public void unbind() {
        PassengerPublishJourneyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctTitleView = null;
        target.tvDefaultSort = null;
        target.ivHintSort = null;
        target.transpart = null;
        target.tvTimeAndNum = null;
        target.tvStartPoint = null;
        target.tvEndPoint = null;
        target.tvPrice = null;
        target.ivPiece = null;

        // Removing the listener stops the view from holding a reference to the unbound activity.
        sortClickView.setOnClickListener(null);
        sortClickView = null;

        super.unbind();
    }
}
