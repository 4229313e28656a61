/*
 * Helpers shared by the home-area tests, built on AppTestBase. member writes a fresh member row to
 * the server store, and home and mine sign in and bring up the main screen on a given tab. The tap
 * helpers drive views the way a user would, and started and waitForToast check the outcome. Every
 * helper that acts on the UI ends with step or waitUntil, so queued work runs before the caller
 * asserts.
 */
package com.fendatix.dk.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.fragment.HomeFragment;
import com.fendatix.dk.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;

/**
 * Shared steps of the home-area tests: members of their own, the main screen's tabs, the "我的"
 * menu rows, the home tab's drawn entry regions.
 */
abstract class HomeTestBase extends AppTestBase {

    /** A new member; verified when asked (real name, licence and work all passed). */
    static Map<String, Object> member(String mobile, boolean verified) {
        // The inserted map is kept as the stored row, so fields callers put on it later, such as
        // checkflag, are what the app sees.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        // Unverified members keep what newMember gives; verified ones also get a name, a unit and
        // all three verification flags set to 1.
        if (verified) {
            m.put("name", "王五");
            m.put("unitName", "市交通服务中心");
            m.put("unitInfoId", 1);
            m.put("vreal", 1);
            m.put("vdrive", 1);
            m.put("vwork", 1);
        }
        return m;
    }

    /** Signs the member in and opens the main screen on its first (home) tab. */
    static MainActivity home(String mobile) {
        signIn(mobile);
        MainActivity main = open(MainActivity.class);
        // Waits until the signed-in member is loaded into GlobalContext, so no test looks at the
        // home tab before its member-dependent parts can show.
        waitUntil("the member", () -> com.fendatix.dk.app.GlobalContext.getInstance().getMember() != null);
        return main;
    }

    /** Signs the member in and opens the "我的" tab. */
    static MainActivity mine(String mobile) {
        MainActivity main = home(mobile);
        ((RadioButton) main.findViewById(R.id.tab_main_home)).setChecked(true);
        // The tab counts as ready once HomeFragment is attached under its class name as tag; step
        // then lets its first pass finish.
        waitUntil("the 我的 tab", () -> main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()) != null);
        step();
        return main;
    }

    /** Taps the menu row with this title in a table of the screen. */
    static void tapRow(Activity a, int table, String title) {
        // Polls until a matching row exists, then searches again to click it.
        waitUntil("the row " + title, () -> row(a.findViewById(table), title) != null);
        row(a.findViewById(table), title).performClick();
        step();
    }

    /**
     * Depth-first search for a TextView whose text equals title exactly; on the way back up, any
     * ancestor with a tag replaces the match, so the outermost tagged group around the text within
     * v is returned. Example: an untagged table holds a tagged row group holding the text; the
     * text returns itself, the row group returns itself, and the table passes the row group on.
     * Returns null when nothing matches and stops at the first match in child order.
     */
    private static View row(View v, String title) {
        if (v instanceof android.widget.TextView && title.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return v.getTag() != null ? v : found;
            }
        }
        return null;
    }

    /** Draws the view (it lays out its tap regions as it draws) and taps it at this angle of its half disc. */
    static void tapRegion(View bottom, double degrees) {
        // Draws into an offscreen bitmap of the measured size; createBitmap throws on a width or
        // height of 0, so the view must already be measured.
        bottom.draw(new Canvas(Bitmap.createBitmap(bottom.getMeasuredWidth(), bottom.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        // The tap lands 0.75 of the height from the bottom middle. For width w and height h, -90
        // gives (w/2, 0.25h) and -30 gives (w/2 + 0.65h, 0.625h), since cos -30° ≈ 0.866 and sin
        // -30° = -0.5.
        double r = bottom.getMeasuredHeight() * 0.75, a = Math.toRadians(degrees);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is dispatched; no move or up event follows it.
        bottom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (float) (bottom.getMeasuredWidth() / 2 + r * Math.cos(a)), (float) (bottom.getMeasuredHeight() + r * Math.sin(a)), 0));
        step();
    }

    /** The next screen the app started, checking its class. */
    static Intent started(Class<?> type) {
        Intent next = waitForStart();
        // Compares by class name of the intent's component, so the started intent must name its
        // component explicitly.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static void waitForToast(String text) {
        // Only the latest toast is polled, so an earlier toast with this text no longer counts
        // once another has replaced it.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
