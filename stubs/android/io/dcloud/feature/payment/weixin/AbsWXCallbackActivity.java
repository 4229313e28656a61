// Stand-in for DCloud's AbsWXCallbackActivity (not served on Maven Central), the screen WeChat
// opens with the outcome of a share or sign-in. WeChat, an outside sign-in service, is not here,
// so whatever starts it gets no outcome: it closes at once as cancelled.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
