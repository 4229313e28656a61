/*
 * Follows the find-the-car flow from the operate tab through the AMap screens: the entry map, the
 * route list with its pager of route-type pages, and the drawn route. The pages fill their lists
 * only after answers arrive, so routeList polls a depth-first walk of the view tree until it finds
 * a ListView whose first item has the wanted path class. map reads the AMap from a screen's
 * MapView. The second test replaces the start through the map picker and hands the picker's result
 * back to the route list by hand with receiveResult.
 */
package com.fendatix.dk.operate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DrivePath;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.cab.SelectAddressFromMapActivity;
import com.fendatix.dk.ui.common.RouteMapActivity;
import com.fendatix.dk.ui.common.RouteMapEntryActivity;
import com.fendatix.dk.ui.common.RouteMapListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J42: from the operate tab's "find the car", the map shows where the car is; the route list
 * plans bus, walk and drive routes from the member's position, and a chosen one is drawn.
 */
public class RouteTest extends OperateTestBase {

    @Test
    public void showsTheWayToTheCar() {
        Map<String, Object> order = bookedOrders("13941000021", 1).get(0);
        MainActivity main = operateTab("13941000021");
        click(main, R.id.btn_operate_search);
        RouteMapEntryActivity entry = follow(RouteMapEntryActivity.class);
        // Two markers: the member's position and the car.
        waitUntil("my position and the car on the map", () -> map(entry).getMapScreenMarkers().size() == 2);

        click(entry, R.id.third_panel);
        RouteMapListActivity routes = follow(RouteMapListActivity.class);
        assertEquals("我的位置", text(routes, R.id.from_add));
        assertEquals(car(order).get("carno"), text(routes, R.id.to_add));
        // The drive page is found by its items being DrivePath, not by its place in the pager.
        ListView drives = routeList(routes, DrivePath.class);
        drives.performItemClick(drives.getChildAt(0), 0, 0);

        RouteMapActivity route = follow(RouteMapActivity.class);
        // Lets the route screen finish planning and drawing before it is read.
        pass(1200);
        DrivePath path = (DrivePath) drives.getItemAtPosition(0);
        // Distance in metres is shown in kilometres to one decimal: 12345 m gives 12.3公里.
        assertEquals(String.format("%.1f公里", path.getDistance() / 1000), text(route, R.id.length));
        // One polyline is drawn for each step of the path.
        assertEquals(path.getSteps().size(), map(route).getPolylines().size());
    }

    /** The start is changed on the map picker: its address (AMap's success code 1000) replaces it and the routes follow. */
    @Test
    public void aStartPickedOnTheMapReplacesMyPosition() {
        Map<String, Object> order = bookedOrders("13941000022", 1).get(0);
        MainActivity main = operateTab("13941000022");
        click(main, R.id.btn_operate_search);
        RouteMapEntryActivity entry = follow(RouteMapEntryActivity.class);
        waitUntil("a position", () -> map(entry).getMapScreenMarkers().size() == 2);
        click(entry, R.id.third_panel);
        RouteMapListActivity routes = follow(RouteMapListActivity.class);
        // The first drive route's distance as text, kept to tell when the list has been refilled
        // from the new start.
        String before = ((DrivePath) routeList(routes, DrivePath.class).getItemAtPosition(0)).getDistance() + "";

        click(routes, R.id.from_add);
        // The started intent is kept so that the picker's result can later be returned against
        // that same request.
        Intent pick = waitForStart();
        SelectAddressFromMapActivity picker = open(SelectAddressFromMapActivity.class, pick);
        pass(1000);
        String here = text(picker, R.id.poi_name);
        // Moving the camera to a new centre makes the picker look up that place, changing
        // poi_name.
        map(picker).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.95, 116.35)));
        waitUntil("the picked place's address", () -> !here.equals(text(picker, R.id.poi_name)));
        click(picker, R.id.btn_submit);
        // Robolectric does not return the picker's result by itself, so it is handed to the route
        // list against the original intent.
        shadowOf(routes).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        step();
        assertEquals(text(picker, R.id.poi_name), text(routes, R.id.from_add));
        waitUntil("routes from the new start", () -> {
            ListView l = routeList(routes, DrivePath.class);
            return l != null && !before.equals(((DrivePath) l.getItemAtPosition(0)).getDistance() + "");
        });
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /** The route page whose list holds paths of the type, once filled. */
    static ListView routeList(Activity a, Class<?> type) {
        ListView[] found = new ListView[1];
        // The one-element array lets the lambda keep what it found; the search starts at the
        // pager, whose pages may fill in any order.
        waitUntil("the routes", () -> (found[0] = find(a.findViewById(R.id.pager), type)) != null);
        return found[0];
    }

    /**
     * A ListView matches only when it has items and its first item is of the type; any other view
     * is searched through its children, and a view with no match below it gives null.
     */
    private static ListView find(View v, Class<?> type) {
        if (v instanceof ListView && ((ListView) v).getCount() > 0 && type.isInstance(((ListView) v).getItemAtPosition(0))) {
            return (ListView) v;
        }
        // The instanceof test sits in the loop condition, so the loop ends at once for a view that
        // is not a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i), type);
            if (l != null) return l;
        }
        return null;
    }
}
