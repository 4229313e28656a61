/*
 * Wraps a list of OrderListBean entries, each a read-only order with ids, an int type and an int
 * status, plus display texts for the status, the addresses and the start time.
 */
package com.fendatix.dk.carpool.bean;

import java.util.List;

/**
 * 待处理的拼车订单
 */
public class AwaitOrderBean {
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * A static nested class, so entries can be created without an outer AwaitOrderBean instance.
     */
    public static class OrderListBean {
        /**
         * orderId is a long while journeyId is an int, so the two are not interchangeable.
         */
        private long orderId;
        private int journeyId;
        private int type;
        private int status;
        private String statusText;
        private String originAddress;
        private String destAddress;
        private String startTimeTxt;

        public long getOrderId() {
            return orderId;
        }

        public int getJourneyId() {
            return journeyId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public String getDestAddress() {
            return destAddress;
        }

        public String getStartTimeTxt() {
            return startTimeTxt;
        }
    }
}
