/*
 * Adds a total money amount and a total score to the inherited list and page of ViolationBean
 * items.
 */
package com.fendatix.dk.bean;

/**
 * 违章列表及汇总
 */
public class ViolationAndSummaryResultBean extends ListBean<ViolationBean> {
    private double totalMoney;
    private int totalScore;

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
