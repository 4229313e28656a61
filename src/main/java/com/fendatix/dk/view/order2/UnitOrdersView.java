/*
 * One callback that hands the implementer a complete List of UnitOrderBean in a single call.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.UnitOrderBean;

import java.util.List;

public interface UnitOrdersView extends RxBaseView {

    void showUnitOrders(List<UnitOrderBean> unitOrderBeans);
}
