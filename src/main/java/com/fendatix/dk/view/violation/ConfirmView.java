/*
 * Splits a confirm outcome into success and failure callbacks, both carrying a CommonResultBean,
 * so implementers handle each path separately.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface ConfirmView extends RxBaseView {

    void showConfirmResult(CommonResultBean commonResultBean);

    public void showConfirmFailure(CommonResultBean result);

}
