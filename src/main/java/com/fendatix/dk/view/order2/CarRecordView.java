/*
 * Extends RxLceeView over CarRecordResponseItem and adds showCarRecords, which delivers a whole
 * list of those items at once.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.CarRecordResponseItem;

import java.util.List;

public interface CarRecordView extends RxLceeView<CarRecordResponseItem> {

    public void showCarRecords(List<CarRecordResponseItem> itemList);
}
