/*
 * Reports a notify outcome in two ways: as a full CommonResultBean, or as a plain message string.
 */
package com.fendatix.dk.view.address;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface NotifyView extends RxBaseView {

    void showNotifyResult(CommonResultBean resultBean);

    void showNotifyMessage(String message);
}
