/*
 * Checks that pages in BaseWebActivity act on the app only through the object registered as
 * JsBridge, and that the WeChat entry activities close at once. The shadow WebView runs no script.
 * So the tests fetch the page to see that it calls the bridge, then call the bridge methods
 * directly, reached through bridge.
 */
package com.fendatix.dk.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.WebViewJsBridge;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.user.BuyCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J77 web pages drive the app through "JsBridge"; J76 WeChat's callback screens. */
public class WebAndWeChatTest extends HomeTestBase {

    @Test
    public void aBannerPageOpensRentingThroughTheBridge() throws Exception {
        member("13966000401", true);
        MainActivity main = home("13966000401");
        // Waits until the banner pager exists and holds a page before clicking the first.
        waitUntil("the banners", () -> main.findViewById(R.id.viewPager) != null
                && ((ViewPager) main.findViewById(R.id.viewPager)).getChildCount() > 0);
        ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0).performClick();
        BaseWebActivity web = follow(BaseWebActivity.class);
        WebView page = web.findViewById(R.id.progress_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded url is checked and then fetched from the server itself.
        assertEquals(server.base() + "/h5/RENT_ACTIVITY", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner read the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("JsBridge.showRentalPage('{}')"));
        }
        // The call found in the page is made on the bridge directly; it starts renting and closes
        // the web screen.
        bridge(web).showRentalPage("{}");
        started(BussinessDkListActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBridgeActsOnlyOnWhatItCanRead() {
        member("13966000402", true);
        signIn("13966000402");
        BaseWebActivity web = open(BaseWebActivity.class, BaseWebActivity.createIntent("活动", server.base() + "/h5/RENT_ACTIVITY", ""));
        // Calls the bridge cannot act on start nothing and keep the page open: a request with only
        // a start time, and HTML without a response code.
        bridge(web).startChinaNewYearBussiness("{\"startTime\":\"2025-01-28 09:00\"}");
        bridge(web).showHtmlSource("<html><body>处理中</body></html>", 1);
        assertNull(nextStarted());
        assertFalse(web.isFinishing());

        // Full rental fields pass through as extras of the rental list.
        bridge(web).showRentalPage("{\"startTime\":\"2025-01-28 09:00\",\"finishTime\":\"2025-01-28 18:00\",\"type\":1,"
                + "\"btnValue\":2,\"isPack\":true,\"isFreeFloating\":false}");
        Intent rent = started(BussinessDkListActivity.class);
        assertEquals("2025-01-28 18:00", rent.getStringExtra("finishTime"));
        assertTrue(rent.getBooleanExtra("isPack", false));
        // HTML containing respcode=0000 opens coupon buying.
        bridge(web).showHtmlSource("<html><body>respcode=0000</body></html>", 1);
        started(BuyCouponActivity.class);
    }

    @Test
    public void weChatCallbacksCloseUnpaid() {
        for (Class<? extends Activity> type : new Class[]{com.fendatix.dkgw.wxapi.WXPayEntryActivity.class,
                com.fendatix.dkgw.wxapi.WXEntryActivity.class}) {
            // setup runs the activity through creation and resume; each callback must then be
            // finishing with RESULT_CANCELED.
            Activity callback = Robolectric.buildActivity(type).setup().get();
            assertTrue(callback.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(callback).getResultCode());
        }
    }

    static WebViewJsBridge bridge(BaseWebActivity web) {
        // getJavascriptInterface returns the object added under that name, cast to the app's
        // bridge class.
        return (WebViewJsBridge) shadowOf((WebView) web.findViewById(R.id.progress_webview)).getJavascriptInterface("JsBridge");
    }
}
