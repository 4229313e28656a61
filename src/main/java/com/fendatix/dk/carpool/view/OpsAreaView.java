/*
 * Extends RxBaseView with callbacks that receive a GetOpsAreaResponse and a UserAutoTypeBean.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;

public interface OpsAreaView extends RxBaseView {
    void onOpsArea(GetOpsAreaResponse result);

    void onUserAutoType(UserAutoTypeBean result);
}
