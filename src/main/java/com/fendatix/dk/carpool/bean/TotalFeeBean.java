/*
 * Mutable holder for one float total fee, 0 until it is set.
 */
package com.fendatix.dk.carpool.bean;

public class TotalFeeBean {

    private float totalFee;


    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

}
