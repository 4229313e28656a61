/*
 * Robolectric tests of special-car orders: the order list and the screen opened for each state,
 * booking an urgent delivery, booking a car with a driver against a kilometre balance, picking
 * addresses by search, history and position, keeping favourite addresses, and waiting for,
 * following or cancelling a car. Members and orders are created in server.store through the
 * SpecialTestBase helpers. Each test then works the screens and checks the stored rows, the toasts
 * and the started intents. picked reads the PoiItem that a picker screen returned.
 */
package com.fendatix.dk.special;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CommonSelectBean;
import com.fendatix.dk.fragment.OrderCabListFragment;
import com.fendatix.dk.fragment.TabPagerAdapter;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.cab.CabActivity;
import com.fendatix.dk.ui.cab.FavAddressActivity;
import com.fendatix.dk.ui.cab.SearchAddressActivity;
import com.fendatix.dk.ui.cab.SelectAddressActivity;
import com.fendatix.dk.ui.common.SelectProfileTypeActivity;
import com.fendatix.dk.ui.home.OrderCabCancelApprovalActivity;
import com.fendatix.dk.ui.home.OrderCabCancelBeforeApprovalActivity;
import com.fendatix.dk.ui.home.OrderCabDetailActivity;
import com.fendatix.dk.ui.home.OrderCabNotHandleActivity;
import com.fendatix.dk.ui.home.OrderCabOnwayActivity;
import com.fendatix.dk.ui.home.OrderListActivity;
import com.fendatix.dk.ui.yue.YueActivity;
import com.fendatix.dk.ui.yue.YueDetailActivity;
import com.fendatix.dk.ui.yue.YueEndAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import cn.jpush.android.api.PushDelivery;
import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J45–J49: special-car orders booked, followed and cancelled; picking their addresses. */
public class SpecialJobsTest extends SpecialTestBase {

    @Test
    public void j45_listsOrdersAndOpensEachByItsState() {
        member("13945000001", 100);
        Map<String, Object> pending = order(true, "待审批路1号", 0);
        order(false, "待接单路2号", 0);
        Map<String, Object> taken = order(false, "已接单路3号", 1.5);
        Map<String, Object> billed = order(true, "待处理路4号", 6.5);
        Map<String, Object> done = order(true, "已完成路5号", 8);

        OrderListActivity orders = open(OrderListActivity.class, OrderListActivity.newIntent());
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tab_layout);
        // Two tabs, and the special-car orders are in the second.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The fragment comes from the pager adapter and gets its view only after the tab is laid
        // out, hence the wait below.
        OrderCabListFragment tab = (OrderCabListFragment) ((TabPagerAdapter) ((ViewPager) orders.findViewById(R.id.view_pager)).getAdapter()).getItem(1);
        waitUntil("the second tab", () -> tab.getView() != null);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        waitUntil("the special orders", () -> rows(list, R.id.order_from).size() == 5);
        // Rows come newest first, the reverse of the order in which they were created.
        assertEquals(Arrays.asList("已完成路5号", "待处理路4号", "已接单路3号", "待接单路2号", "待审批路1号"), rows(list, R.id.order_from));
        assertEquals(Arrays.asList("已完成", "待处理", "已接单", "待接单", "待审批"), rows(list, R.id.order_status));

        // Child 4 is the oldest row, the one waiting for approval. Cancelling it sets status 5.
        list.getChildAt(4).performClick();
        OrderCabCancelBeforeApprovalActivity approval = follow(OrderCabCancelBeforeApprovalActivity.class);
        assertEquals("北京南站", text(approval, R.id.cab_to));
        click(approval, R.id.btn_submit);
        inDialog(R.id.btn_agree);
        waitUntil("the cancel", () -> "取消成功！".equals(toast()));
        assertEquals(5, status(pending));

        // Each remaining state opens a different detail screen, checked by one field from its
        // order.
        list.getChildAt(3).performClick();
        assertEquals("30.0公里", text(follow(YueDetailActivity.class), R.id.order_miles));
        list.getChildAt(2).performClick();
        assertEquals(taken.get("driverName") + "  ·  ", text(follow(OrderCabOnwayActivity.class), R.id.cab_driverName));
        list.getChildAt(1).performClick();
        assertEquals(billed.get("driverCarNumber"), text(follow(OrderCabNotHandleActivity.class), R.id.cab_driverNumber));
        list.getChildAt(0).performClick();
        assertEquals(done.get("kilo") + "公里", text(follow(OrderCabDetailActivity.class), R.id.order_kilo));
    }

    @Test
    public void j46_booksAnUrgentDeliveryByTimePlacesAndCar() {
        Map<String, Object> m = member("13945000002", 0);
        CabActivity cab = open(CabActivity.class, CabActivity.createIntent());
        waitUntil("the unit's city", () -> text(cab, R.id.booking_layout_show_city).equals("北京市"));
        click(cab, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_sure);
        // Confirming the time dialog shows the picked-time layout.
        assertEquals(View.VISIBLE, cab.findViewById(R.id.booking_layout_time_picked).getVisibility());
        pick(cab, R.id.booking_btn_start_address_picker, "国贸");
        pick(cab, R.id.booking_btn_end_address_picker, "西单");
        click(cab, R.id.btn_choice_05);
        click(cab, R.id.btn_submit);
        waitUntil("the booking", () -> "特急专送订单提交成功，等待审核".equals(toast()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        Map<String, Object> o = mine(m).get(0);
        // The stored order keeps both places and the chosen options, and starts at status 0.
        assertEquals(Arrays.asList("国贸", "西单", 1, 2, 0), Arrays.asList(o.get("fromAddr"), o.get("toAddr"), o.get("third"), o.get("carModel"), status(o)));

        SelectProfileTypeActivity purposes = open(SelectProfileTypeActivity.class, SelectProfileTypeActivity.newIntentWithType("公务出行"));
        ListView list = (ListView) purposes.findViewById(R.id.listview_selectIdentityType);
        waitUntil("the unit's use purposes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The chosen purpose comes back under the extra key "profileTpye", spelled as the screen
        // writes it.
        list.performItemClick(null, 1, 1);
        assertEquals(((CommonSelectBean) list.getAdapter().getItem(1)).getName(), shadowOf(purposes).getResultIntent().getStringExtra("profileTpye"));
    }

    @Test
    public void j47_booksACarWithDriverToAGoalAddress() {
        Map<String, Object> m = member("13945000003", 100);
        YueActivity yue = open(YueActivity.class, YueActivity.newIntent());
        // The balance is shown in kilometres.
        waitUntil("the balance in kilometres", () -> text(yue, R.id.account_miles).equals("40.0"));
        click(yue, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_sure);
        pick(yue, R.id.booking_btn_start_address_picker, "国贸");
        click(yue, R.id.booking_btn_end_address_picker);
        Intent request = waitForStart();
        YueEndAddressActivity goal = open(YueEndAddressActivity.class, request);
        waitUntil("the goal addresses", () -> goal.findViewById(R.id.listView2) != null);
        ((ListView) goal.findViewById(R.id.listView2)).performItemClick(null, 1, 1);
        returned(yue, request, goal);
        assertEquals("交通枢纽首都国际机场T3航站楼", text(yue, R.id.booking_btn_end_address_picker));
        click(yue, R.id.order_miles);
        inDialog(R.id.btn_dialog_sure);
        // The order total is 50.0, and the toggle halves it to 25.0, which is stored as payNeed.
        assertEquals("50.0", text(yue, R.id.order_totol));
        click(yue, R.id.toggleButton);
        assertEquals("25.0", text(yue, R.id.order_totol));
        ((EditText) yue.findViewById(R.id.order_mobile)).setText("13945000099");
        ((CheckBox) ((ViewGroup) yue.findViewById(R.id.order_checkboxs)).getChildAt(0)).setChecked(true);
        click(yue, R.id.btn_submit);
        waitUntil("the booking", () -> "约租车订单提交成功".equals(toast()));
        Map<String, Object> o = mine(m).get(0);
        assertEquals(Arrays.asList("国贸", "交通枢纽首都国际机场T3航站楼", 25.0, "13945000099", "空调", 2),
                Arrays.asList(o.get("fromAddr"), o.get("toAddr"), o.get("payNeed"), o.get("mobile"), o.get("profile"), status(o)));
    }

    @Test
    public void j48_picksAnAddressBySearchHistoryAndLocation() {
        member("13945000004", 0);
        Intent intent = SelectAddressActivity.newIntentWithTitle("出发地点", "从哪里出发", "北京市");
        SelectAddressActivity picker = open(SelectAddressActivity.class, intent);
        find(picker, "国贸");
        PoiItem searched = picked(picker);
        assertEquals("国贸", searched.getTitle());

        picker = open(SelectAddressActivity.class, intent);
        ListView history = (ListView) picker.findViewById(R.id.history_result_list_view);
        // Position 1 in the history holds the place found above, with the same latitude.
        assertEquals(3, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        assertEquals(searched.getLatLonPoint().getLatitude(), picked(picker).getLatLonPoint().getLatitude(), 1e-9);

        SelectAddressActivity here = open(SelectAddressActivity.class, intent);
        ListView rows = (ListView) here.findViewById(R.id.history_result_list_view);
        // Row 0 of the list stands for the current position, which is returned as 天安门 once the
        // screen finishes.
        rows.getAdapter().getView(0, null, rows).performClick();
        waitUntil("the position", here::isFinishing);
        assertEquals("天安门", picked(here).getTitle());

        SearchAddressActivity search = open(SearchAddressActivity.class, SearchAddressActivity.newIntentWithHint("到哪里去", "北京市"));
        ListView places = (ListView) search.findViewById(R.id.search_result_list_view);
        // The search screen shows nearby sights before anything is typed.
        waitUntil("the sights nearby", () -> places.getVisibility() == View.VISIBLE);
        assertEquals("风景名胜", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        find(search, "西单");
        assertEquals("西单", picked(search).getTitle());
    }

    @Test
    public void j48_keepsFavouriteAddresses() {
        Map<String, Object> m = member("13945000005", 0);
        FavAddressActivity favs = open(FavAddressActivity.class, FavAddressActivity.newIntentForCity("北京市"));
        favs.findViewById(R.id.right_img_btn).performClick();
        Intent request = waitForStart();
        SelectAddressActivity picker = open(SelectAddressActivity.class, request);
        // When opened from the favourites, the picker hides the option to pick from favourites.
        assertEquals(View.GONE, picker.findViewById(R.id.location_from_fav).getVisibility());
        find(picker, "西单");
        returned(favs, request, picker);
        RecyclerView list = (RecyclerView) favs.findViewById(R.id.recyclerView);
        waitUntil("the saved address", () -> rows(list, R.id.poi_name).equals(Collections.singletonList("西单")));
        // The saved row is found by matching its csfaMember with the member's id as numbers.
        Map<String, Object> saved = server.store.rows("favoriteAddress").stream().filter(a -> J.num(m.get("id")) == J.num(a.get("csfaMember"))).findFirst().get();
        assertEquals("西单", saved.get("csfaAddress"));

        list.getChildAt(0).performClick();
        // Tapping a favourite returns it as the screen's result, and its delete button removes the
        // row from the store.
        assertEquals("西单", picked(favs).getTitle());
        list.getChildAt(0).findViewById(R.id.poi_delete).performClick();
        waitUntil("the address deleted", () -> server.store.row("favoriteAddress", saved.get("id")) == null);
    }

    @Test
    public void j49_waitsForPickUpFollowsTheDriverOrCancels() {
        Map<String, Object> m = member("13945000006", 0);
        Map<String, Object> o = order(true, "等车路6号", 1.5);
        open(MainActivity.class);
        while (nextStarted() != null) step();
        OrderCabCancelApprovalActivity wait = open(OrderCabCancelApprovalActivity.class, OrderCabCancelApprovalActivity.createIntent(bean(o)));
        assertEquals("等车路6号", text(wait, R.id.order_from));
        // Moves addTime back by STEP. Fetching the member's orders then leaves a push whose
        // message names this order.
        o.put("addTime", J.dbl(o.get("addTime")) - STEP);
        mine(m);
        Map<String, Object> push = null;
        for (Map<String, Object> p : server.store.rows("push")) if (p.get("message") != null && p.get("member").equals(String.valueOf(m.get("id")))) push = p;
        assertEquals("{\"a\":3,\"b\":" + o.get("id") + "}", push.get("message"));
        // Delivering that push opens the on-way screen, titled as taken.
        PushDelivery.message(RuntimeEnvironment.getApplication(), (String) push.get("title"), (String) push.get("message"), null);
        OrderCabOnwayActivity onway = follow(OrderCabOnwayActivity.class);
        assertEquals("已接单", text(onway, R.id.title_text));
        waitUntil("the car on the map", () -> !((MapView) onway.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        // the waiting screen frames the coming car and where the member is
        AMap map = ((MapView) open(OrderCabCancelApprovalActivity.class, OrderCabCancelApprovalActivity.createIntent(bean(o))).findViewById(R.id.map)).getMap();
        waitUntil("the car on the waiting screen", () -> !map.getMapScreenMarkers().isEmpty());
        LatLng car = map.getMapScreenMarkers().get(0).getPosition(), middle = map.getCameraPosition().target;
        AMapLocation me = new AMapLocationClient(RuntimeEnvironment.getApplication()).getLastKnownLocation();
        // The camera centre lies halfway between the car and the member. For example, a car at
        // latitude 39.92 and a member at 39.90 give a centre of 39.91, so the two sums match.
        assertEquals(car.latitude + me.getLatitude(), 2 * middle.latitude, 1e-9);
        assertEquals(car.longitude + me.getLongitude(), 2 * middle.longitude, 1e-9);

        Map<String, Object> next = order(true, "等车路7号", 1.5);
        OrderCabCancelApprovalActivity cancel = open(OrderCabCancelApprovalActivity.class, OrderCabCancelApprovalActivity.createIntent(bean(next)));
        cancel.findViewById(R.id.right_btn).performClick();
        // The right button asks before cancelling, and agreeing sets the order to status 5.
        assertEquals("确定要取消叫车订单吗？", dialogText());
        inDialog(R.id.btn_agree);
        waitUntil("the cancel", () -> "取消行程成功".equals(toast()));
        assertEquals(5, status(next));
    }

    static PoiItem picked(Activity picker) {
        return shadowOf(picker).getResultIntent().getParcelableExtra("PoiItem");
    }
}
