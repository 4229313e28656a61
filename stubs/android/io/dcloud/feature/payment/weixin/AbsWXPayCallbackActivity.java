// Stand-in for DCloud's AbsWXPayCallbackActivity (not served on Maven Central), the screen WeChat
// Pay opens with the outcome of a payment. WeChat Pay is a billing service that is not here: the
// payment is never made, so the screen closes at once with a not-paid (cancelled) outcome.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
