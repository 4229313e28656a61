/*
 * Static helpers that turn fields of the app's bean objects and AMap route search results into
 * display strings, plus two list lookups and a distance call. Most formatters switch on an integer
 * code, map it to a fixed Chinese label, and return an empty string for any code outside the
 * listed cases. Route summaries walk a path's steps in order and join step names into one line. No
 * state is kept between calls, so the methods can be called in any order. Most of them dereference
 * their argument directly, so they assume a non-null bean or path.
 */
package com.fendatix.dk.util;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.fendatix.common.utils.java.FloatUtils;
import com.fendatix.dk.bean.CarModelBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.RestrictedTimeLineBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.bean.UnitOrderBean;

import java.util.Iterator;
import java.util.List;

/**
 * Package:com.fendatix.dk.util
 * <p>
 * 格式化POJO Bean类文本辅助类
 */
public class BeanFormatUtils {


    /**
     * 获取车辆颜色
     */
    public static String getCarColorName(UnitCarsBean bean) {
        // Codes 0 to 10 each map to a color name. Any other code leaves the empty string, so
        // callers get "" rather than an exception for an unknown color.
        String carColorName = "";
        switch (bean.getColor()) {
            case 0:
                carColorName = "黑色";
                break;
            case 1:
                carColorName = "白色";
                break;
            case 2:
                carColorName = "红色";
                break;
            case 3:
                carColorName = "绿色";
                break;
            case 4:
                carColorName = "黄色";
                break;
            case 5:
                carColorName = "橙色";
                break;
            case 6:
                carColorName = "银色";
                break;
            case 7:
                carColorName = "蓝色";
                break;
            case 8:
                carColorName = "深蓝";
                break;
            case 9:
                carColorName = "深灰";
                break;
            case 10:
                carColorName = "深红";
                break;
        }
        return carColorName;
    }

    /**
     * carType 0 代表汽油 1 代表电动
     */
    public static Boolean isElectricModel(CarModelBean bean) {
        // Only type 1 counts as electric; 0 and every other value give false. The result is a
        // boxed Boolean built from the primitive comparison.
        if (bean.getType() == 1)
            return true;
        else
            return false;
    }


    /**
     * 当前的状态
     */
    public static String getSpecialOrderStatusText(SpecialsOrderBean bean) {
        String result = "";
        // This is the shorter label set, covering codes 0 to 6. Unlike
        // getSpecialOrderStatusDetail, code 2 reads 已下单 here, and codes 7 to 9 fall through to the
        // empty string.
        switch (bean.getStatus()) {
            case 0:
                result = "待审批";
                break;
            case 1:
                result = "已审批";
                break;
            case 2:
                result = "已下单";
                break;
            case 3:
                result = "已接单";
                break;
            case 4:
                result = "已完成";
                break;
            case 5:
                result = "已取消";
                break;
            case 6:
                result = "已作废";
                break;
        }
        return result;
    }

    /**
     * 获取电池电量文本
     */
    public static String getEvBatteryText(UnitCarsBean bean) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing reading shows as "0%".
        // Otherwise the raw string gets a percent sign appended, e.g. "80" becomes "80%".
        if (TextUtils.isEmpty(bean.getEvBattery())) {
            return "0%";
        }
        return bean.getEvBattery()+"%";
    }

    /**
     * 获取充电状态文本
     */
    public static String getChargingText(UnitCarsBean bean) {
        if(TextUtils.isEmpty(bean.getIscharging())){
            return "(未充电)";
        }

        // Only the exact string "0" or an empty value counts as not charging. "1" or any other
        // non-empty text shows 充电中.
        if(bean.getIscharging().equals("0")){
            return "(未充电)";
        }
        return "(充电中)";
    }

    /**
     * 获取续航文本
     * 注意续航单位
     */
    public static String getEnduranceText(UnitCarsBean bean) {
        // The stored text is returned unchanged with no unit added, so callers must append the
        // unit themselves. A null or empty value becomes "0".
        if(TextUtils.isEmpty(bean.getEndurance())){
            return "0";
        }
        return bean.getEndurance();
    }

    /**
     * 获取油量文本
     */
    public static String getOilText(UnitCarsBean bean) {
        // Uses the same fallback as getEnduranceText: null or empty becomes "0", otherwise the raw
        // text is passed through.
        if(TextUtils.isEmpty(bean.getOil())){
            return "0";
        }
        return bean.getOil();
    }

    /**
     * 获取订单的头部类型文本
     */
    public static String getUnitOrderTypeText(UnitOrderBean bean) {
        String result = "";
        // Order types 0 to 2 get a bracketed prefix for list headers. Any other type yields an
        // empty prefix.
        switch (bean.getType()) {
            case 0:
                result = "[代理订单]";
                break;
            case 1:
                result = "[一般公务]";
                break;
            case 2:
                result = "[紧急公务]";
                break;
        }
        return result;
    }

    /**
     * 获取专车订单状态
     */
    public static String getSpecialOrderStatusDetail(SpecialsOrderBean bean) {
        String result = "";
        // This is the full status range 0 to 9 for the detail view. Code 2 is worded as awaiting a
        // driver here, and codes 7 to 9 cover states the short list lacks; anything else gives "".
        switch (bean.getStatus()) {
            case 0:
                result = "待审批";
                break;
            case 1:
                result = "已审批";
                break;
            case 2:
                result = "待接单";
                break;
            case 3:
                result = "已接单";
                break;
            case 4:
                result = "已完成";
                break;
            case 5:
                result = "已取消";
                break;
            case 6:
                result = "已作废";
                break;
            case 7:
                result = "待处理";
                break;
            case 8:
                result = "司机到达";
                break;
            case 9:
                result = "行程中";
                break;
        }
        return result;
    }

    /**
     * Approval state is checked before order status. States 1, 3 and 4 return their own label at
     * once, so a voided approval shows 已作废 whatever the order status says. Only other states reach
     * the orderStatus switch, where codes 0 to 7 map to labels and anything else returns "".
     */
    public static String getUnitOrderStatusText(UnitOrderBean bean) {
        String result = "";
        // 审核状态 1待审批 3已拒绝 4已作废
        if (bean.getState() == 1) {
            return "等待审批";
        } else if (bean.getState() == 3) {
            return "审批未通过";
        } else if (bean.getState() == 4) {
            return "已作废";
        }
        switch (bean.getOrderStatus()) {
            case 0:
                result = "已预订";
                break;
            case 1:
                result = "使用中";
                break;
            case 2:
                result = "已还车";
                break;
            case 3:
                result = "已取消";
                break;
            case 4:
                result = "已完成";
                break;
            case 5:
                result = "待处理";
                break;
            case 6:
                result = "已退款";
                break;
            case 7:
                result = "已作废";
                break;

        }
        return result;
    }

    /**
     * 获取当前公务订单应付或已支付的费用
     */
    public static float getUnitOrderPayAmount(UnitOrderBean bean) {
        // 审核状态 1待审批 3已拒绝 4已作废
        if (bean.getState() == 1) {
            // Pending approval returns the amount still due (payNeed), while rejected and voided
            // approvals return payReal. Only the remaining approval states reach the switch below.
            return FloatUtils.formatFloat(bean.getPayNeed());
        } else if (bean.getState() == 3) {
            return FloatUtils.formatFloat(bean.getPayReal());
        } else if (bean.getState() == 4) {
            return FloatUtils.formatFloat(bean.getPayReal());
        }
        double amount = 0;
        // Open orders (booked, in use, pending) show payNeed. Returned, cancelled, refunded,
        // voided and completed orders show payReal. An order status outside 0 to 7 leaves amount
        // at 0 before formatting. Example: state 2 with orderStatus 1 returns
        // formatFloat(payNeed).
        switch (bean.getOrderStatus()) {
            case 0: // 已预订
            case 5:  // 待处理
            case 1:  // 使用中 显示结算值
                amount = bean.getPayNeed();
                break;
            case 2: // 已还车
            case 3: // 已取消
            case 6: // 已退款
            case 7: // 已作废
                amount = bean.getPayReal();
                break;
            case 4: // 已完成
                amount = bean.getPayReal();
                break;
        }
        return FloatUtils.formatFloat(amount);
    }

    /**
     * 获取特殊车型名称
     */
    public static String getSpecialCarModelText(UnitOrderBean bean) {
        // A null bean gives "" without reaching the lookup.
        if (bean == null) return "";
        //专车快线 1、商务通行 2
        return getSpecialCarModelName(bean.getSpecialcarmodel());
    }

    /**
     * 再通过值获取的车型文本
     *
     * @param value 1，2
     * @return 专车快线，商务通行
     */
    private static String getSpecialCarModelName(String value) {
        // Matching is by exact string: only "1" and "2" map to names. "01", " 1" or any other text
        // gives "".
        if (value.equals("1")) {
            return "专车快线";
        } else if (value.equals("2")) {
            return "商务通行";
        }
        return "";
    }

    /**
     * 获取专车订单车型类型文本
     */
    public static String getSpecialOrderCarModelText(SpecialsOrderBean bean) {
        if (bean == null) return "";
        // Concatenating with "" turns the car model value into text so it can share the string
        // lookup. For example, a value of 2 becomes "2" and maps to 商务通行.
        return getSpecialCarModelName("" + bean.getCarModel());
    }

    /**
     * 获取距离
     */
    public static float distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        // Location.distanceBetween writes the distance in meters into result[0]. With a
        // one-element array, the bearing values it would put in later slots are not written.
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }

    /**
     * 获取路线文本
     */
    public static String getBusPathSummary(BusPath busPath) {
        String result = "";

        for (BusStep busStep : busPath.getSteps()) {
            // Walking-only steps have no bus line and are skipped, so the summary lists just the
            // lines ridden.
            if (busStep != null && busStep.getBusLine() != null && !TextUtils.isEmpty(busStep.getBusLine().getBusLineName())) {
                if (TextUtils.isEmpty(result)) {
                    // The greedy regex removes everything from the first '(' to the last ')', e.g.
                    // "3路(火车站--机场)" becomes "3路". The first name gets no separator, and later
                    // names are joined with " - ".
                    result += busStep.getBusLine().getBusLineName().replaceAll("\\(.*\\)", "");
                } else {
                    result += " - " + busStep.getBusLine().getBusLineName().replaceAll("\\(.*\\)", "");
                }
            }
        }

        return result;
    }

    /**
     * 公交路线步骤游走的描述
     */
    public static String getBusStepDescription(BusStep busStep, int index) {
        String result = "";
        RouteBusLineItem busLineItem = busStep.getBusLine();
        RouteBusWalkItem busWalkItem = busStep.getWalk();

        if (busLineItem != null) {
            // Only the first step, and only when it also has a walk leg, mentions walking to the
            // boarding station; later steps describe just the ride. Both branches read the
            // departure and arrival stations without checking them, so a bus line item must carry
            // both.
            if (index == 0 && busWalkItem != null) {
                result += "步行 " + busWalkItem.getDistance() + " 米，到达起点，" +
                        "从 " + busLineItem.getDepartureBusStation().getBusStationName() + " 出发，" +
                        "经过 " + busLineItem.getPassStationNum() + " 站 " +
                        "到达 " + busLineItem.getArrivalBusStation().getBusStationName();
            } else {
                result += "从 " + busLineItem.getDepartureBusStation().getBusStationName() + " 出发，" +
                        "经过 " + busLineItem.getPassStationNum() + " 站 " +
                        "到达 " + busLineItem.getArrivalBusStation().getBusStationName();
            }
        } else if (busWalkItem != null) {
            // A step with a walk but no bus line is treated as the final walk to the destination.
            // A step with neither a bus line nor a walk returns "".
            result += "步行 " + busWalkItem.getDistance() + " 米，到达目的地";
        }

        return result;
    }

    /**
     * 获取车辆路径文本
     */
    public static String getDrivePathSummary(DrivePath path) {
        String result = "";
        int count = 0;
        // The count <= 1 guard stops the loop once two named roads are collected, e.g. roads A, B,
        // C give "途径 A 和 B". Steps with a null or empty road name are skipped and don't count.
        for (int i = 0; i < path.getSteps().size() && count <= 1; i++) {
            DriveStep step = path.getSteps().get(i);
            if (step != null && step.getRoad() != null && !TextUtils.isEmpty(step.getRoad())) {
                count++;
                if (TextUtils.isEmpty(result)) {
                    result = "途径 " + step.getRoad();
                } else {
                    result += " 和 " + step.getRoad();
                }
            }
        }
        return result;
    }

    /**
     * 获取步行路径的总结
     */
    public static String getWalkPathSummary(WalkPath path) {
        String result = "";
        int count = 0;

        // Applies the same two-road limit as getDrivePathSummary to walk steps. A path whose steps
        // have no road names returns "".
        for (int i = 0; i < path.getSteps().size() && count <= 1; i++) {
            WalkStep step = path.getSteps().get(i);
            if (step != null && step.getRoad() != null && !TextUtils.isEmpty(step.getRoad())) {
                count++;
                if (TextUtils.isEmpty(result)) {
                    result = "途径 " + step.getRoad();
                } else {
                    result += " 和 " + step.getRoad();
                }
            }
        }

        return result;
    }

    /**
     * 按ID查找匹配的PackBean
     */
    public static PackBean findPackById(List<PackBean> packBeans, int packId) {
        // The list itself must not be null. An empty list or no match returns null, and with
        // duplicate ids the first match in list order wins.
        if (packBeans.size() <= 0) return null;
        PackBean result = null;
        for (PackBean packBean : packBeans) {
            if (packBean.getItemId() == packId) {
                result = packBean;
                break;
            }
        }
        return result;
    }

    /**
     * 按值查找匹配的RestrictedTimeLineBean
     */
    public static RestrictedTimeLineBean findTimeLineByValue(List<RestrictedTimeLineBean> restrictedTimeLineBeans, String value) {
        if (restrictedTimeLineBeans.size() <= 0) return null;
        RestrictedTimeLineBean result = null;
        for (RestrictedTimeLineBean bean : restrictedTimeLineBeans) {
            // Calls equals on each bean's value, so a null argument never matches. The first bean
            // whose value equals it is returned; otherwise the result is null.
            if (bean.getValue().equals(value)) {
                result = bean;
                break;
            }
        }
        return result;
    }

    /**
     * 获取车型类型名称
     *
     * @param type 车型类型码
     * @return 车型名称
     */
    public static String getCarTypeName(int type) {
        String result = "";
        // Uses the same coding as isElectricModel: 0 is petrol and 1 is electric. Any other code
        // gives "".
        switch (type) {
            case 0:
                result = "汽油车";
                break;
            case 1:
                result = "电动车";
                break;
        }
        return result;
    }
}
