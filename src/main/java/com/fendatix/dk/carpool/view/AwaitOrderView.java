/*
 * Declares the same four callbacks, with the same parameter types, as AwaitOrderTypeView. It is a
 * separate type, so implementing one does not make a class the other.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;

public interface AwaitOrderView extends RxBaseView {
    void onAwaitOrder(AwaitOrderBean result);

    void onUserAutoType(UserAutoTypeBean result);

    void onFlag(boolean flag);

    void onResult(boolean flag, Object o);
}
