/*
 * Callbacks the presenter uses: one delivers a page of parking records, the other the parking
 * rules to show.
 */
package com.fendatix.dk.park;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.ParkListBean;
import com.fendatix.dk.bean.ParkListItemBean;
import com.fendatix.dk.bean.ParkRuleBean;

public interface ParkListView extends RxLceeView<ParkListItemBean> {
    void showParkList(ParkListBean result);

    void showParkRule(ParkRuleBean result);
}
