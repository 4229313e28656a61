// Stand-in for the Alipay SDK's PayTask (the served SDK pays through Alipay's app and servers,
// which are not here). Alipay is a billing service: every payment answers unpaid, as the SDK
// reports a result that is never confirmed (status 8000): the trade stays unpaid on the server,
// which the app then asks, in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and shows nothing, unlike the SDK, which opens Alipay's payment.
     */
    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={8000};memo={支付结果确认中};result={}";
    }
}
