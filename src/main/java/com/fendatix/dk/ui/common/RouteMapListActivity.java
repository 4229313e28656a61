/*
 * Shows bus, walk and drive route options between two places, one list per ViewPager page, and
 * opens a route map for a tapped option. init reads both places, the city and the starting tab
 * from the intent, builds the three pages and starts three parallel RouteSearch queries. The AMap
 * callbacks fill each page's list or show an empty view. fromPoi and toPoi never trade values.
 * Instead the reversed flag swaps which one is shown, searched and passed on as the start, and the
 * picker only ever replaces fromPoi.
 */
package com.fendatix.dk.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.BusPathAdapter;
import com.fendatix.dk.ui.adapter.DrivePathAdapter;
import com.fendatix.dk.ui.adapter.ViewPagerAdapter;
import com.fendatix.dk.ui.adapter.WalkPathAdapter;
import com.fendatix.dk.ui.cab.SelectAddressFromMapActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路规划列表
 */
public class RouteMapListActivity extends DkBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * This screen has no presenter; route data comes straight from the RouteSearch callbacks.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    @OnClick({R.id.from_add, R.id.to_add, R.id.bus, R.id.walk, R.id.drive,
            R.id.exchange})
    public void onClick(View view) {
        // Each tab button sets selectedTab to its page index (bus 0, walk 1, drive 2), refreshes
        // the icons and moves the pager; the pager's own listener then sets the same value again.
        switch (view.getId()) {
            case R.id.bus:
                selectedTab = 0;
                updateTabViews();
                viewPager.setCurrentItem(selectedTab);
                break;
            case R.id.walk:
                selectedTab = 1;
                updateTabViews();
                viewPager.setCurrentItem(selectedTab);
                break;
            case R.id.drive:
                selectedTab = 2;
                updateTabViews();
                viewPager.setCurrentItem(selectedTab);
                break;
            case R.id.exchange: // 交换
                // Only the flag flips and both places keep their values. updateAddressViews and
                // searchRoutes read the flag to swap the shown order and the query direction.
                reversed = !reversed;
                updateAddressViews();
                searchRoutes(fromPoi.getLatLonPoint(), toPoi.getLatLonPoint());
                break;
            case R.id.to_add: // 编辑终点
                // The editable place is always fromPoi, so only the slot currently showing it
                // opens the picker. Example: after one exchange, reversed is true and to_add shows
                // fromPoi, so tapping to_add opens the picker while tapping from_add does nothing.
                if (reversed) {
                    startActivityForResult(SelectAddressFromMapActivity.createIntent(), REQUEST_SELECT_ADDRESS);
                }
                break;
            case R.id.from_add: // 编辑起点
                if (!reversed) {
                    startActivityForResult(SelectAddressFromMapActivity.createIntent(), REQUEST_SELECT_ADDRESS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves both places and the lists unchanged.
        if (resultCode == RESULT_OK && data != null) {
            PoiItem currAddr = data.getParcelableExtra("PoiItem");
            switch (requestCode) {
                case REQUEST_SELECT_ADDRESS:
                    // The picked place always replaces fromPoi, which matches the slot that opened
                    // the picker in either reversed state; a new search then runs.
                    fromPoi = currAddr;
                    updateAddressViews();
                    searchRoutes(fromPoi.getLatLonPoint(),
                            toPoi.getLatLonPoint());
                    break;
            }
        }
    }

    private static final int REQUEST_SELECT_ADDRESS = 1001;

    private PoiItem fromPoi;
    private PoiItem toPoi;
    private String city; // 当地城市
    /**
     * When false, fromPoi is the start and toPoi the end. When true, the roles swap for display,
     * for the search and for the map screen.
     */
    private boolean reversed = false; // 是否起终点反转

    /**
     * type becomes the first selected tab, using the indices that updateTabViews switches on: 0
     * bus, 1 walk, 2 drive.
     */
    public static Intent newIntent(PoiItem fromPoi, PoiItem toPoi, String city, int type) {
        Intent intent = new Intent(GlobalContext.getInstance(),
                RouteMapListActivity.class);
        intent.putExtra("from", fromPoi);
        intent.putExtra("to", toPoi);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_map_list;
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.from_add)
    TextView txtFromAdd;
    @BindView(R.id.from_arror)
    ImageView imgFromArror;
    @BindView(R.id.to_add)
    TextView txtToAdd;
    @BindView(R.id.to_arror)
    ImageView imgToArror;
    @BindView(R.id.exchange)
    ImageView imgExchange;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.bus)
    ImageView imgBus;
    @BindView(R.id.bus_bottom_divider)
    View viewBusDivider;
    @BindView(R.id.walk)
    ImageView imgWalk;
    @BindView(R.id.walk_bottom_divider)
    View viewWalkDivider;
    @BindView(R.id.drive)
    ImageView imgDrive;
    @BindView(R.id.drive_bottom_divider)
    View viewDriveDivider;
    private ViewPagerAdapter pageAdapter;
    /**
     * The pages are kept in the fixed order bus, walk, drive, so a page index equals a selectedTab
     * value.
     */
    private List<View> pageViews = new ArrayList<>();
    private ListView busListView, walkListView, driveListView;
    private RelativeLayout busLoadLayout, walkLoadLayout, driveLoadLayout;
    private int selectedTab; // 选中的Tab页

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("查看路线");

        // The order below matters. The pages must exist before updateTabViews and setCurrentItem,
        // and routeSearch and the list views must exist before searchRoutes uses them.
        city = getIntent().getStringExtra("city");
        fromPoi = getIntent().getParcelableExtra("from");
        toPoi = getIntent().getParcelableExtra("to");
        // A missing type defaults to 0, the bus tab.
        selectedTab = getIntent().getIntExtra("type", 0);
        updateAddressViews();
        setupPages();
        updateTabViews();
        viewPager.setCurrentItem(selectedTab);
        initRouteSearch(); // 初始化routeSearch 对象
        setupItemClicks();
        // Both the from and to extras are read here without a null check, so the caller must
        // supply both places.
        searchRoutes(fromPoi.getLatLonPoint(), toPoi.getLatLonPoint());
    }

    /**
     * Shows fromPoi and toPoi in the from and to slots, or the other way round when reversed. The
     * arrow appears beside whichever slot holds fromPoi, marking the one that opens the picker.
     */
    private void updateAddressViews() {
        if (!reversed) {
            txtFromAdd.setText(fromPoi.getTitle());
            imgFromArror.setVisibility(View.VISIBLE);
            txtToAdd.setText(toPoi.getTitle());
            imgToArror.setVisibility(View.GONE);
        } else {
            txtFromAdd.setText(toPoi.getTitle());
            imgFromArror.setVisibility(View.GONE);
            txtToAdd.setText(fromPoi.getTitle());
            imgToArror.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据选中的Tab页，更新3个图标和分割线
     */
    private void updateTabViews() {
        switch (selectedTab) {
            case 0:
                imgBus.setImageResource(R.mipmap.map_bus_on);
                viewBusDivider.setVisibility(View.VISIBLE);
                imgWalk.setImageResource(R.mipmap.map_walk_off);
                viewWalkDivider.setVisibility(View.INVISIBLE);
                imgDrive.setImageResource(R.mipmap.map_drive_off);
                viewDriveDivider.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imgBus.setImageResource(R.mipmap.map_bus_off);
                viewBusDivider.setVisibility(View.INVISIBLE);
                imgWalk.setImageResource(R.mipmap.map_walk_on);
                viewWalkDivider.setVisibility(View.VISIBLE);
                imgDrive.setImageResource(R.mipmap.map_drive_off);
                viewDriveDivider.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imgBus.setImageResource(R.mipmap.map_bus_off);
                viewBusDivider.setVisibility(View.INVISIBLE);
                imgWalk.setImageResource(R.mipmap.map_walk_off);
                viewWalkDivider.setVisibility(View.INVISIBLE);
                imgDrive.setImageResource(R.mipmap.map_drive_on);
                viewDriveDivider.setVisibility(View.VISIBLE);
                break;
            // Values outside 0 to 2 change none of the icons or dividers.
            default:
                break;
        }
    }

    /**
     * Inflates the same content layout three times, so each mode gets its own list and loading
     * overlay.
     */
    private void setupPages() {
        View busPage = getLayoutInflater().inflate(
                R.layout.activity_route_map_list_content, null);
        busListView = busPage.findViewById(R.id.map_route_list_view);
        busLoadLayout = (RelativeLayout) busPage
                .findViewById(R.id.map_route_load_layout);

        View walkPage = getLayoutInflater().inflate(
                R.layout.activity_route_map_list_content, null);
        walkListView = walkPage.findViewById(R.id.map_route_list_view);
        walkLoadLayout = (RelativeLayout) walkPage
                .findViewById(R.id.map_route_load_layout);

        View drivePage = getLayoutInflater().inflate(
                R.layout.activity_route_map_list_content, null);
        driveListView = drivePage.findViewById(R.id.map_route_list_view);
        driveLoadLayout = (RelativeLayout) drivePage
                .findViewById(R.id.map_route_load_layout);

        pageViews.add(busPage);
        pageViews.add(walkPage);
        pageViews.add(drivePage);
        pageAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        // Swiping keeps selectedTab and the tab icons in step with the visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                selectedTab = page;
                updateTabViews();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private RouteSearch routeSearch;

    // 初始化Search对象，注册搜索回调方法，并且传入需要的context对象。
    private void initRouteSearch() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void setupItemClicks() {
        // 公交列表
        busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to BusPath, the element type of the list the bus adapter was
                // built from.
                BusPath path = (BusPath) parent.getAdapter().getItem(position);
                startRouteMap(path);
            }

        });
        // 步行列表
        walkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WalkPath path = (WalkPath) parent.getAdapter().getItem(position);
                startRouteMap(path);
            }

        });
        // 驾车列表
        driveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrivePath path = (DrivePath) parent.getAdapter().getItem(position);
                startRouteMap(path);
            }

        });
    }

    // 跳转到路线规划地图
    private void startRouteMap(Path path) {
        // Passes the places in the direction that was actually searched, so the map matches the
        // tapped list entry; when reversed, toPoi is the start.
        if (!reversed) {
            startActivity(
                    RouteMapActivity.createIntent(fromPoi, toPoi, path));
        } else {
            startActivity(
                    RouteMapActivity.createIntent(toPoi, fromPoi, path));
        }
    }

    /**
     * 进行路线规划搜索
     */
    public void searchRoutes(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo;
        // Callers always pass fromPoi's point first; the flag decides here which point becomes the
        // query's start. Example: with reversed true, from A and to B, the search runs from B to
        // A.
        if (!reversed) {
            fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        } else {
            fromAndTo = new RouteSearch.FromAndTo(endPoint, startPoint);
        }

        // Every page shows its loading overlay and hides its list until its own callback arrives.
        // The three queries run in parallel and may return in any order.
        busLoadLayout.setVisibility(View.VISIBLE);
        walkLoadLayout.setVisibility(View.VISIBLE);
        driveLoadLayout.setVisibility(View.VISIBLE);
        busListView.setVisibility(View.GONE);
        walkListView.setVisibility(View.GONE);
        driveListView.setVisibility(View.GONE);
        // Bus routing is scoped to a city, so this query also takes the city read from the intent.
        RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(
                fromAndTo, 0,
                city, 0);
        routeSearch.calculateBusRouteAsyn(busQuery);// 异步路径规划公交模式查询
        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(walkQuery);// 异步路径规划步行模式查询
        RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(driveQuery);// 异步路径规划驾车模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // The overlay is hidden whatever the code, but the list appears only on 1000, the value
        // treated as success. Codes 27 and 32 show a toast, and any other code leaves the page
        // blank.
        busLoadLayout.setVisibility(View.GONE);
        if (errorCode == 1000) {
            busListView.setVisibility(View.VISIBLE);
            // A null result, a null path list or zero paths all lead to the empty branch.
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                BusPathAdapter adapter = new BusPathAdapter(
                        RouteMapListActivity.this,
                        result.getPaths(),
                        R.layout.map_route_list_item);
                busListView.setAdapter(adapter);
            } else {
                // Clearing the adapter removes routes from an earlier search, so the empty view
                // can show.
                busListView.setAdapter(null);
                // The empty view is inflated and added beside the list only once and is reused by
                // later empty results. ListView then shows it whenever the list has no adapter or
                // no items.
                if (busListView.getEmptyView() == null) {
                    ViewGroup parent = (ViewGroup) busListView.getParent();
                    View emptyView = getLayoutInflater().inflate(R.layout.include_public_empty, parent, false);
                    parent.addView(emptyView);
                    busListView.setEmptyView(emptyView);
                }
            }
        } else if (errorCode == 27) {
            toastS("网络错误");
        } else if (errorCode == 32) {
            toastS("密钥错误");
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Follows the same steps as the bus callback, except that no toast is shown: any non-1000
        // code only hides the overlay.
        driveLoadLayout.setVisibility(View.GONE);
        if (errorCode == 1000) {
            driveListView.setVisibility(View.VISIBLE);
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                DrivePathAdapter adapter = new DrivePathAdapter(
                        RouteMapListActivity.this,
                        result.getPaths(),
                        R.layout.map_route_list_item);
                driveListView.setAdapter(adapter);
            } else {
                driveListView.setAdapter(null);
                if (driveListView.getEmptyView() == null) {
                    ViewGroup parent = (ViewGroup) driveListView.getParent();
                    View emptyView = getLayoutInflater().inflate(R.layout.include_public_empty, parent, false);
                    parent.addView(emptyView);
                    driveListView.setEmptyView(emptyView);
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Follows the same steps as the drive callback: the list appears only on code 1000, and
        // any other code only hides the overlay.
        walkLoadLayout.setVisibility(View.GONE);
        if (errorCode == 1000) {
            walkListView.setVisibility(View.VISIBLE);
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                WalkPathAdapter adapter = new WalkPathAdapter(
                        RouteMapListActivity.this,
                        result.getPaths(),
                        R.layout.map_route_list_item);
                walkListView.setAdapter(adapter);
            } else {
                walkListView.setAdapter(null);
                if (walkListView.getEmptyView() == null) {
                    ViewGroup parent = (ViewGroup) walkListView.getParent();
                    View emptyView = getLayoutInflater().inflate(R.layout.include_public_empty, parent, false);
                    parent.addView(emptyView);
                    walkListView.setEmptyView(emptyView);
                }
            }
        }
    }

    /**
     * Page changes are handled by the listener set in setupPages; these interface methods do
     * nothing.
     */
    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * searchRoutes never requests a riding route, so this callback has nothing to handle.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
    }
}
