/*
 * Extends RxBaseView with callbacks that receive an AwaitOrderBean, a UserAutoTypeBean, a bare
 * boolean flag, or a flag paired with an untyped object.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;

public interface AwaitOrderTypeView extends RxBaseView {
    void onAwaitOrder(AwaitOrderBean result);

    void onUserAutoType(UserAutoTypeBean result);

    void onFlag(boolean flag);

    void onResult(boolean flag, Object o);
}
