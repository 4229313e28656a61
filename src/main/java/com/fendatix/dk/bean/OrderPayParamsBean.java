/*
 * Plain holder for a payment response: a callback URL string, a flag for whether payment is
 * needed, and a URL data string, each with a getter and setter and no other logic.
 */
package com.fendatix.dk.bean;

public class OrderPayParamsBean {
  private String callbackUrl;
  private boolean needPay;
  private String urlData;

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
}
