/*
 * Tests the splash start-up and the launch ad. The first start fetches and caches the ad and then
 * goes to login; the second start shows the cached ad. Row 1 of "adver" in server.store counts
 * exposures and clicks, and each test compares those counters before and after.
 */
package com.fendatix.dk.account;

import android.app.Activity;
import android.content.Intent;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.ui.splash.AdverseActivity;
import com.fendatix.dk.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 the splash and the launch ad with its skip countdown, J02 the ad's landing page. */
public class StartJobsTest extends AccountTestBase {
    /**
     * The live row in server.store, so its counters change as the app reports exposures and
     * clicks.
     */
    private Map<String, Object> ad;

    @Before
    public void allow() {
        // Storage permission is granted before every test because the ad is cached on the first
        // start.
        allowStorage();
        ad = server.store.row("adver", 1);
    }

    /** A first start fetches and caches the ad and goes on to log in; the next start shows the ad. */
    private AdverseActivity secondStart() {
        open(SplashActivity.class);
        // The first login screen is finished so that the second splash starts from a fresh screen.
        follow(LoginActivity.class).finish();
        open(SplashActivity.class);
        return follow(AdverseActivity.class);
    }

    @Test
    public void theSecondStartShowsTheCachedAdWithASkipCountdown() {
        int exposures = J.num(ad.get("exposures"));
        AdverseActivity adverse = secondStart();
        waitUntil("the countdown", () -> text(adverse, R.id.tvTime).matches("跳过\\d"));
        // Only 4 or 5 seconds may remain when the countdown is first seen, so the countdown must
        // have started near its beginning.
        assertTrue(text(adverse, R.id.tvTime), text(adverse, R.id.tvTime).matches("跳过[45]"));
        click(adverse, R.id.tvTime);
        follow(LoginActivity.class);
        // the splash and the ad screen each asked for the ads
        assertEquals(exposures + 2, J.num(ad.get("exposures")));
    }

    @Test
    public void tappingTheAdOpensItsLandingPageAndRecordsTheClick() {
        // J.num turns the stored counter into an int; it is read before the start to compare
        // afterwards.
        int clicks = J.num(ad.get("clicks"));
        AdverseActivity adverse = secondStart();
        click(adverse, R.id.ivAdverse);
        Intent page = waitForStart();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.base() + "/adver/page/1", page.getStringExtra("url"));
        waitUntil("the click record", () -> J.num(ad.get("clicks")) == clicks + 1);
        // back from the page leaves the ad at once
        shadowOf(adverse).receiveResult(page, Activity.RESULT_CANCELED, null);
        follow(LoginActivity.class);
    }
}
