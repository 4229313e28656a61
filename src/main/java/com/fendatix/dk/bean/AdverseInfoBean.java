/*
 * Groups a list of AdverseDetailBean records with the two signs described below. Serializing it
 * needs the list object and each element to be Serializable, and AdverseDetailBean is.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;
import java.util.List;

public class AdverseInfoBean implements Serializable{

    /**
     alertSign（触发广告的标示） exposureSign（广告曝光用的标示）
     */

    private String alertSign;
    private String exposureSign;

    private List<AdverseDetailBean> list;

    public List<AdverseDetailBean> getList() {
        return list;
    }

    public void setList(List<AdverseDetailBean> list) {
        this.list = list;
    }

    public String getAlertSign() {
        return alertSign;
    }

    public void setAlertSign(String alertSign) {
        this.alertSign = alertSign;
    }

    public String getExposureSign() {
        return exposureSign;
    }

    public void setExposureSign(String exposureSign) {
        this.exposureSign = exposureSign;
    }
}
