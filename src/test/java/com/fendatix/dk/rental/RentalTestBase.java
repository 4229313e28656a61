/*
 * Shared setup and helpers for the rental tests. A class-wide outlet row is inserted before any
 * test runs, and the dk.location properties are set to its coordinates; both are undone after the
 * class. Tests create cars and members through the helpers, which write straight into the server
 * store, then open screens and drive them. Cars are taken out of service after every test. Queries
 * and assertions read the same store rows and the Robolectric view tree, dialog and toast shadows.
 */
package com.fendatix.dk.rental;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.widget.WheelView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.server.Accounts;
import standin.server.J;

/**
 * Shared steps of the rental tests. They run at an outlet of their own, where the location
 * stand-in is put, far from the seeded ones; each test lists only its own cars.
 */
abstract class RentalTestBase extends AppTestBase {
    /**
     * Inserted once per class; its id ties every car and held order to this outlet.
     */
    static Map<String, Object> outlet;
    /**
     * Every car made by car(); it is static and never cleared, so after each test it holds all
     * cars made so far in the class.
     */
    static List<Map<String, Object>> cars = new ArrayList<>();
    /**
     * Controller of the most recently opened list, kept because list() returns only the activity.
     */
    static ActivityController<BussinessDkListActivity> listScreen;

    /**
     * The latitude and longitude match the outlet row's csoLatitude and csoLongitude, so the
     * location and the outlet coincide; this runs before any test opens a screen.
     */
    @BeforeClass
    public static void openOutlet() {
        System.setProperty("dk.location.lat", "31.2304");
        System.setProperty("dk.location.lng", "121.4737");
        outlet = server.store.insert("outlet", J.obj("csoName", "人民广场网点", "csoAddress", "上海市黄浦区人民大道1号",
                "csoLatitude", 31.2304, "csoLongitude", 121.4737, "csoArea", 90, "csoStatus", 1));
    }

    /**
     * Puts status 0 on every car row made so far; rows from earlier tests are simply set to 0
     * again.
     */
    @After
    public void carsLeaveService() {
        for (Map<String, Object> c : cars) c.put("status", 0);
    }

    /**
     * Closes the outlet by csoStatus 0 and drops both location properties, so later test classes
     * run without them.
     */
    @AfterClass
    public static void closeOutlet() {
        outlet.put("csoStatus", 0);
        System.clearProperty("dk.location.lat");
        System.clearProperty("dk.location.lng");
    }

    /** A car of the test outlet (model 1 petrol, 2 electric). */
    static Map<String, Object> car(String carno, int model) {
        // Status 1 and locked true describe a rentable, locked car with 80 oil, 80 battery and 400
        // endurance.
        Map<String, Object> c = server.store.insert("car", J.obj("carno", carno, "model", model, "outletsId", outlet.get("id"),
                "color", 1, "oil", "80", "evBattery", "80", "endurance", "400", "status", 1, "locked", true));
        cars.add(c);
        return c;
    }

    /** A new member, verified (real name, licence, work) or not, signed in. */
    static Map<String, Object> member(String mobile, boolean verified) {
        // The flags are written on the row returned by insert after it is stored; all three are 1
        // when verified and 0 otherwise.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.put("name", "赵六");
        for (String flag : new String[]{"vreal", "vdrive", "vwork"}) m.put(flag, verified ? 1 : 0);
        signIn(mobile);
        return m;
    }

    /** An order of another member that holds the car over [start, finish). */
    static Map<String, Object> held(Map<String, Object> m, Map<String, Object> car, long start, long finish) {
        // Member is stored as a string of the id because orders() matches it against
        // String.valueOf of the member id; pick-up and return are both this outlet.
        return server.store.insert("rentalOrder", J.obj("member", String.valueOf(m.get("id")), "type", 0, "state", 0, "orderStatus", 0,
                "car", car.get("id"), "takeOutlets", outlet.get("id"), "retOutlets", outlet.get("id"), "startTime", start, "finishTime", finish, "mealId", 0L));
    }

    static List<Map<String, Object>> orders(Map<String, Object> m) {
        // Reads every rentalOrder row and keeps those whose member field equals the member's id as
        // a string.
        return server.store.rows("rentalOrder").stream().filter(o -> String.valueOf(m.get("id")).equals(o.get("member"))).collect(Collectors.toList());
    }

    /** The main screen, once it has loaded its configs. */
    static void home() {
        open(MainActivity.class);
        // After the configs arrive, the loop drains every start intent the main screen queued, so
        // later checks see only new starts.
        waitUntil("the main screen's configs", () -> GlobalContext.getInstance().getOpsConfigs() != null);
        while (nextStarted() != null) ;
    }

    /** The rental list, opened from the main screen. */
    static BussinessDkListActivity rentalList(Intent intent) {
        home();
        return list(intent);
    }

    static BussinessDkListActivity list(Intent intent) {
        // setup() carries the activity through create, start and resume before it is returned.
        listScreen = Robolectric.buildActivity(BussinessDkListActivity.class, intent).setup();
        return listScreen.get();
    }

    /** The shown view with exactly this text, or null. */
    static View findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden matches are never
        // returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only an exact, whole-text match counts; the first one found depth-first wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The ViewGroup check ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits for a list row showing the text and taps the row. */
    static void tapRow(Activity a, String text) {
        // The row is the ancestor whose parent is the RecyclerView, found by climbing from the
        // matching text view; the click goes to it, not to the text.
        waitUntil("a row showing " + text, () -> shows(a, text));
        View row = findText(a.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        step();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view of the latest dialog, or null. */
    static String dialogText(int id) {
        // Null when there is no dialog or it has no view with this id; any view found is read as a
        // TextView.
        View v = dialog() == null ? null : dialog().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with this text does not satisfy
        // the wait.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Turns a wheel to a row and lets go of it there, as a finger would. */
    static void pick(WheelView wheel, int index) {
        // setDefault moves the wheel to the index; the synthetic ACTION_UP at (0, 0) plays the
        // release, and pass(300) gives it time to settle.
        wheel.setDefault(index);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pass(300);
    }

    /** Submits with the agreement ticked and confirms. */
    static void submitConfirmed(Activity checkout) {
        ((CheckBox) checkout.findViewById(R.id.cbUserAgreement)).setChecked(true);
        // The agreement box is ticked first, then submit is pressed and the btn_agree button of
        // the dialog that appears confirms.
        click(checkout, R.id.btn_submit);
        dialog().findViewById(R.id.btn_agree).performClick();
        step();
    }
}
