/*
 * Opens the navigation screen straight from its own intent, then checks through Robolectric's
 * WebView shadow that the page it loaded is AMap's mobile navigation URL with a destination, and
 * checks the screen's title.
 */
package com.fendatix.dk.operate;

import android.webkit.WebView;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.opreate.OperateAddressNavgateActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44: the navigation screen opens AMap's mobile navigation page for its place. */
public class OperateNavigateTest extends OperateTestBase {

    @Test
    public void opensTheNavigationPage() {
        OperateAddressNavgateActivity a = open(OperateAddressNavgateActivity.class, OperateAddressNavgateActivity.newIntent());
        WebView page = (WebView) a.findViewById(R.id.address_navgate_wb);
        // Only the prefix is compared, so the destination after dest= is not pinned.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://m.amap.com/navi/?dest="));
        assertEquals("寻车导航", text(a, R.id.title_text));
    }
}
