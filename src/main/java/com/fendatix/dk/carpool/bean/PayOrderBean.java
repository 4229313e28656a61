/*
 * Serializable holder for a payment-order result: a callback URL, a needs-payment flag, a URL
 * payload string and an offline-payment success flag, each read and written through plain
 * accessors.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

public class PayOrderBean implements Serializable {
    private String callbackUrl;
    private boolean needPay;
    private String urlData;
    /**
     * Starts true, so an instance whose setter is never called reports offline payment as
     * successful; needPay, by contrast, starts false.
     */
    private boolean payOfflineSuc = true;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public String getUrlData() {
        return urlData;
    }

    public void setUrlData(String urlData) {
        this.urlData = urlData;
    }

    public boolean isPayOfflineSuc() {
        return payOfflineSuc;
    }

    public void setPayOfflineSuc(boolean payOfflineSuc) {
        this.payOfflineSuc = payOfflineSuc;
    }
    }
