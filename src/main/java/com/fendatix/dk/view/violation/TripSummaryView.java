/*
 * One callback that receives a UserTripSummary for display.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.UserTripSummary;

public interface TripSummaryView extends RxBaseView {

    public void showTripSummary(UserTripSummary summary);
}
