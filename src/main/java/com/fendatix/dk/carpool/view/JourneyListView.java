/*
 * Builds on RxLceeView typed to JourneyListItem and adds callbacks for a coupon, a journey id as a
 * long, and a JourneyListBean passed with a firstLoad flag.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.JourneyListBean;
import com.fendatix.dk.carpool.bean.JourneyListItem;

public interface JourneyListView extends RxLceeView<JourneyListItem> {
    void onCoupon(CouponItemCarpoolData result);

    void onJourneyId(long result);

    void onJourneyList(boolean firstLoad, JourneyListBean result);
}
