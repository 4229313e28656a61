// Stand-in for the Alipay SDK's PayTask (the served SDK pays through Alipay's app and servers,
// which are not here). Alipay is a billing service: every payment answers unpaid, as the SDK
// reports a payment the user did not complete (status 6001), in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
