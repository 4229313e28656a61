/*
 * Read-only result carrying an order id that is 0 until filled.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 行程确认结果
 */
public class InvitationJourneyBean {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }
}
