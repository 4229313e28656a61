/*
 * Read-only item with a long id, a money amount and an integer reward, exposed only through
 * getters.
 */
package com.fendatix.dk.bean;

/**
 * 充值优惠配置
 */
public class CouponConfigBean {
    private long itemId;
    private double money;
    private int reward;

    public long getItemId() {
        return itemId;
    }

    public double getMoney() {
        return money;
    }

    public int getReward() {
        return reward;
    }
}
