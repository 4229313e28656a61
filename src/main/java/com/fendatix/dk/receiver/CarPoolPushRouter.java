/*
 * Turns a car-pool push, given as a flag string and a JSON data string, into an ARouter navigation
 * to an order or journey screen. dispatchPushMessage parses the data once with Gson and then picks
 * a route and extras by flag. It passes the parsed bean to one of two private helpers that build
 * the route. For some flags it also posts a "FINISH_ACTIVITY" event through EventBusHelper.
 */
package com.fendatix.dk.receiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.carpool.bean.CarPoolJPushDataBean;

/**
 * 拼车推送消息路由分发及其处理
 */

public class CarPoolPushRouter {
    /**
     * The data is parsed before the switch, so it is parsed even for "carpool-auto-cancel" and for
     * flags that match no case, which then do nothing. isOpened matters only for the invite case.
     */
    public static void dispatchPushMessage(String flag, String data,boolean isOpened) {
        CarPoolJPushDataBean carPoolJPushDataBean = GsonHolder.get().fromJson(data, CarPoolJPushDataBean.class);
        switch (flag){
            //乘客取消
            case "carpool-passenger-canel":
                navigateToOrder("/carpool/car_owner_distance",carPoolJPushDataBean);
                break;
            //乘客处理行程邀请
            case"carpool-passenger-invite":
                if (isOpened==true) {
                    // The invite screen opens only when the user tapped the notification, so a
                    // plain receipt (isOpened false) is ignored here.
                    navigateToJourney("/carpool/passenger_journeys", carPoolJPushDataBean);
                }
                break;
                //确认付款
            case"carpool-confirm-payment":
                navigateToOrder("/carpool/car_owner_distance",carPoolJPushDataBean);
                break;
                //订单完成
            case"carpool-order-complete":
                if (carPoolJPushDataBean.getUserType()==1) {
                    //车主
                    navigateToOrder("/carpool/car_owner_distance",carPoolJPushDataBean);
                    // The finish event is posted after the navigation call, not before it.
                    EventBusHelper.post("FINISH_ACTIVITY");
                } else if (carPoolJPushDataBean.getUserType()==2) {
                    //乘客
                    navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                    EventBusHelper.post("FINISH_ACTIVITY");
                }
                break;
                //后台手动取消订单
            case"carpool-manager-cancel":
                //车主
                if (carPoolJPushDataBean.getUserType()==1){
                    navigateToOrder("/carpool/car_owner_distance",carPoolJPushDataBean);
                }else if (carPoolJPushDataBean.getUserType()==2){
                    //乘客
                    navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                }

                break;
            //自动取消，不做处理
            case "carpool-auto-cancel":
                break;
            //车主确认收款
            case "carpool-driver-receipt":
                // EventBusHelper.post is called twice with the same event here, so subscribers are
                // handed it two times.
                navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                EventBusHelper.post("FINISH_ACTIVITY");
                EventBusHelper.post("FINISH_ACTIVITY");
                break;

            //乘客已上车
            case "carpool-confirm-boarding":
                navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                break;
            //车主取消
            case"carpool-driver-cancel":
                navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                EventBusHelper.post("FINISH_ACTIVITY");
                break;
                //车主已到达
            case "carpool-arrive-origin":
                navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                break;
                //拼车行程开始
            case "carpool-start-journey":
                navigateToOrder("/carpool/passengers_running",carPoolJPushDataBean);
                break;
        }

    }

    /**
     * 跳转到拼车订单
     */
    private static void navigateToOrder(String path, CarPoolJPushDataBean carPoolJPushDataBean) {
        // The target screen reads orderId as a long and orderType as an int under exactly these
        // keys.
        ARouter.getInstance()
                .build(path)
                .withLong("orderId",carPoolJPushDataBean.getOrderId())
                .withInt("orderType",carPoolJPushDataBean.getOrderType())
                .navigation();
    }

    /**
     * 跳转到拼车行程
     */
    private static void navigateToJourney(String path, CarPoolJPushDataBean carPoolJPushDataBean) {
        // The journey screen gets both journey ids as longs plus the order type, but no orderId.
        ARouter.getInstance()
                .build(path)
                .withLong("driverJourneyId",carPoolJPushDataBean.getDriverJourneyId())
                .withInt("orderType",carPoolJPushDataBean.getOrderType())
                .withLong("passengerJourneyId",carPoolJPushDataBean.getPassengerJourneyId())
                .navigation();
    }

}
