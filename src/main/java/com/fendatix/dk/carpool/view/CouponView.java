/*
 * Extends RxBaseView with a generic flag-and-object result callback and one that delivers
 * CouponItemCarpoolData.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;

public interface CouponView extends RxBaseView {
    void onResult(boolean flag, Object result);

    void onCoupon(CouponItemCarpoolData result);
}
