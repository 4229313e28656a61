/*
 * Read-only evaluation detail holding a list of tag entries, a float score and a remark. The
 * getter returns the list it holds, not a copy, so changes a caller makes show up here.
 */
package com.fendatix.dk.carpool.bean;

import java.util.List;

/**
 * 评价详情
 */
public class EvaliationTagBean {
    private List<EvaliationTagChildBean> evaluationList;
    private float score;
    private String remark;

    public List<EvaliationTagChildBean> getEvaluationList() {
        return evaluationList;
    }

    public float getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }
}
