/*
 * Shared steps for the wallet tests: making a signed-in member, walking from the main screen to
 * the wallet, finding views by their text, reading lists and dialogs, and looking up a member's
 * newest store rows. The helpers wait through waitUntil for a state to appear instead of assuming
 * when asynchronous work has finished. find, list and inDialog search the live view trees, so they
 * see only what has been laid out or shown at that moment.
 */
package com.fendatix.dk.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.fragment.HomeFragment;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.Accounts;

/** Shared steps of the wallet tests. */
abstract class WalletTestBase extends AppTestBase {

    /** A new member with this balance, signed in. */
    static Map<String, Object> member(String mobile, double money) {
        // The balance is set on the returned row after the insert. The tests then read and write
        // that row as the member's record.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.put("money", money);
        signIn(mobile);
        return m;
    }

    /** From the main screen's "我的" tab, row "我的钱包", to the wallet showing the balance. */
    static UserMoneyActivity wallet() {
        MainActivity main = open(MainActivity.class);
        // The main screen gets a step before the home tab is chosen. The row is looked up only
        // once the home fragment exists and its list holds the text.
        step();
        ((RadioButton) main.findViewById(R.id.tab_main_home)).setChecked(true);
        waitUntil("the wallet row", () -> main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()) != null
                && find(main.findViewById(R.id.homeTrip), "我的钱包") != null);
        find(main.findViewById(R.id.homeTrip), "我的钱包").performClick();
        UserMoneyActivity wallet = follow(UserMoneyActivity.class);
        waitUntil("the balance", () -> text(wallet, R.id.text_money).startsWith("¥"));
        return wallet;
    }

    /** The text view under v showing this text, or its row (the nearest tagged parent). */
    static View find(View v, String text) {
        // Matching is on the whole text, so a value split across text views has to be looked for
        // piece by piece.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                // Children are searched in order and the first match wins. As the recursion
                // unwinds, each tagged group on the way replaces the result, so the outermost
                // tagged group between v and the match (v itself included) is returned; if no
                // group is tagged, the text view itself is returned.
                if (found != null) return v.getTag() != null ? v : found;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The screen's list once it holds n rows, laid out so its rows can be read. */
    static View list(Activity a, int n) {
        RxRecyclerView rv = a.findViewById(R.id.recyclerView);
        // The count must equal n exactly, so a list that ends up with more rows keeps waiting.
        waitUntil(n + " rows", () -> rv.getIAdapter() != null && rv.getIAdapter().getItemCount() == n);
        // Measuring and laying out at 1080×5000 makes the recycler create its row views, which
        // find then searches.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view of the newest showing dialog that holds it (loading dialogs come and go). */
    static View inDialog(int id) {
        // A one-slot array lets the lambda store the view it finds.
        View[] v = new View[1];
        waitUntil("a dialog with " + id, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Dialogs are searched newest first and those no longer showing are skipped, so a
            // dismissed loading dialog is never picked.
            for (int i = shown.size() - 1; i >= 0 && v[0] == null; i--) if (shown.get(i).isShowing()) v[0] = shown.get(i).findViewById(id);
            return v[0] != null;
        });
        return v[0];
    }

    static void tapDialog(int id) {
        inDialog(id).performClick();
        // The step lets the work started by the click run before the next action.
        step();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast that a later one has replaced is missed.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The member's newest row of a table, or null. */
    static Map<String, Object> last(String table, Map<String, Object> m) {
        List<Map<String, Object>> rows = server.store.rows(table);
        // Both ids go through String.valueOf, so a numeric member id and a string one match.
        for (int i = rows.size() - 1; i >= 0; i--) if (String.valueOf(m.get("id")).equals(String.valueOf(rows.get(i).get("member")))) return rows.get(i);
        return null;
    }
}
