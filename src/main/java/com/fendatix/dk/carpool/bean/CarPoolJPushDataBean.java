/*
 * Read-only holder of a push payload's user type and order type, plus long ids for the order, the
 * driver journey and the passenger journey. Ints and longs that are never filled read as 0.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 拼车推送数据
 */
public class CarPoolJPushDataBean {
    private int userType;
    private int orderType;
    private long orderId;
    private long driverJourneyId;
    private long passengerJourneyId;

    public int getUserType() {
        return userType;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getDriverJourneyId() {
        return driverJourneyId;
    }

    public long getPassengerJourneyId() {
        return passengerJourneyId;
    }
}
