/*
 * Extends RxBaseView with a single callback that receives a CancelListBean result.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.CancelListBean;

public interface CancelListView extends RxBaseView {

    void onCancelList(CancelListBean result);

}
