/*
 * Serializable holder for a chosen discount: an id, a money amount, an int type and two meal
 * prices, with no logic beyond getters and setters.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DiscountChoiceBean implements Serializable {
    private long discountId;
    private double discountMoney;
    private int discountType;
    private double mealPersonalPrice;
    private double mealUnitPrice;


    public long getDiscountId() {
        return discountId;
    }

    public void setDiscountId(long discountId) {
        this.discountId = discountId;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public double getMealPersonalPrice() {
        return mealPersonalPrice;
    }

    public void setMealPersonalPrice(double mealPersonalPrice) {
        this.mealPersonalPrice = mealPersonalPrice;
    }

    public double getMealUnitPrice() {
        return mealUnitPrice;
    }

    public void setMealUnitPrice(double mealUnitPrice) {
        this.mealUnitPrice = mealUnitPrice;
    }
}
