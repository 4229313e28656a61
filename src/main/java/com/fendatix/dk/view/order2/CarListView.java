/*
 * Extends RxLceeView over UnitCarsBean and adds callbacks for the booking form built around a car
 * list: packages, pickup and return outlets, start time, countdown, selected index, order
 * parameters, reminder settings, business content, meal time and a toggle result.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.bean.BussinessMealTimeBean;
import com.fendatix.dk.bean.OrderParamsBean;
import com.fendatix.dk.bean.OutletsBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.RemindSettingMap;
import com.fendatix.dk.bean.UnitCarsBean;

import java.util.List;

public interface CarListView extends RxLceeView<UnitCarsBean> {

    void setupRecyclerView(); // 点供车辆列表

    void showPackages(List<PackBean> packageList); //套餐 list

    void showOutlets(List<OutletsBean> outletList); //取车点 list

    void showReturnOutlets(List<OutletsBean> returnOutletList); //还车点 list

    void showStartTime(long startTime); // 开始使用时间

    void showCountdown(long countDown); //倒计时开始时间

    void showSelectedIndex(int index);  //当前选中项

    void showOrderParams(OrderParamsBean orderParamsBean); //下单空闲车辆 set params

    void showRemindSettings(RemindSettingMap remindSettingMap); //提醒设置

    void showBusinessContent(BussinessDkContentBean bussinessDkContentBean);

    /**
     * The index arrives together with the meal-time bean, separately from the one passed to
     * showSelectedIndex.
     */
    void showMealTime(BussinessMealTimeBean bussinessMealTimeBean, int index); // 套餐时长

    /**
     * isReserved carries the new state; the second argument is typed Object, so implementers must
     * cast it to whatever type the caller supplies.
     */
    void onToggleResult(boolean isReserved, Object object);
}
