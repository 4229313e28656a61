/*
 * Shows one passenger's carpool journey on a map, with the rider's details, the price and an
 * invitation action. init injects the two journey ids and asks OrderCouponPresenter for the order
 * detail. It then sets up the title bar, the map, the route search and a one-shot location
 * request. When onResult reports success, the activity stores the four endpoints, fills the views,
 * adds markers, fits the camera and starts three drive-route searches, and onDriveRouteSearched
 * colours each answer by its start point. Price taps load coupons into onCoupon, and tapping a
 * selected hint accepts the invitation and moves to the car-owner distance screen.
 */
package com.fendatix.dk.carpool.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.presenter.InvitationHelper;
import com.fendatix.dk.carpool.presenter.OrderCouponPresenter;
import com.fendatix.dk.carpool.utils.ImageLoader;
import com.fendatix.dk.carpool.view.CouponView;
import com.fendatix.dk.carpool.widget.CancelDialog;
import com.fendatix.dk.carpool.widget.CouponDialog;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * usage:乘客行程界面
 */
@Route(path = "/carpool/passenger_journeys")
public class PassengerJourneyInfoActivity extends DkBaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener, CouponView {

    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    /**
     * Read by the ARouter injector from the "driverJourneyId" intent extra; with no extra it keeps
     * its value, 0.
     */
    @Autowired
    long driverJourneyId;
    /**
     * Read the same way from "passengerJourneyId"; used for the detail request, the coupon list
     * and the invitation order.
     */
    @Autowired
    long passengerJourneyId;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.imgLocation)
    ImageView imgLocation;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llCarOwnerMoney)
    LinearLayout llCarOwnerMoney;//车主出行信息底部
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvFullName)
    TextView tvFullName;//全名
    @BindView(R.id.tvEvaluate)
    TextView tvScore;//评分
    @BindView(R.id.tvCarOwnerNum)
    TextView tvCarPercent;//同行车主人数
    @BindView(R.id.tvLicensePlateNum)
    TextView tvLicensePlateNum;//车牌号
    @BindView(R.id.tvOrderTime)
    TextView tvTimeAndNum;//行程时间和乘车人数
    @BindView(R.id.tvStartPoint)
    TextView tvStartPoint;//始发地
    @BindView(R.id.tvStartPointDistance)
    TextView tvStartPointDistance;//距始发地距离
    @BindView(R.id.tvEndPoint)
    TextView tvEndPoint;//终点地
    @BindView(R.id.tvEndPointDistance)
    TextView tvEndPointDistance;//距终点距离
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint_text)
    TextView tvHintText;
    @BindView(R.id.tvPrice)
    TextView tvPrice;//预收费用
    @BindView(R.id.ivPiece)
    ImageView ivPiece;
    /**
     * Replaced on every addMarker call, so it only ever holds the options of the latest marker.
     */
    private MarkerOptions markerOptions;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set from the order detail in onResult and passed to searchDriveRoute; onDriveRouteSearched
     * compares each result's start point with these using equals to pick a line colour.
     */
    private LatLonPoint driverOrigin, driverDestination, passengerOrigin, passengerDestination;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Null until fitBounds runs with a non-empty list, which keeps the locate button a no-op
     * before the detail arrives.
     */
    private LatLngBounds bounds;
    /**
     * Order amount from the detail; sent with createInvitationOrder when the invitation is
     * accepted.
     */
    private double money;
    //优惠券提示框
    private CouponDialog couponDialog;

    /**
     * Delegates to createJourneyPresenter, which a subclass can override; every presenter cast in
     * this class assumes an OrderCouponPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createJourneyPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs this to restore its own state after recreation.
        mapView.onSaveInstanceState(outState);
    }

    protected OrderCouponPresenter createJourneyPresenter() {
        return new OrderCouponPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection runs first so the ids are set before requestJourneyDetail puts them in the
        // request.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        // The MapView must get onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initClickListeners();
        // bindOrderDetail later uses aMap and routeSearch, which initMap creates below, so the
        // detail result must not arrive before init has returned.
        requestJourneyDetail();
        initTitleBar();
        initMap();
    }

    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> finish());
        ctTitleView.setLeftButtonMargins(DensityUtils.dp2px(this, 5.0F), 0, 0, 0);
        ctTitleView.setTitle("乘客行程");
        ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));
        //禁止车主信息被下面地图拖动
        llBottom.setOnTouchListener((v, event) -> true);
        llCarOwnerMoney.setVisibility(View.VISIBLE);
    }

    private void initClickListeners() {
        // The price text and the piece icon both load the coupon list for this passenger journey,
        // with 0L as the second argument; the answer comes back through onCoupon.
        tvPrice.setOnClickListener(view -> ((OrderCouponPresenter) presenter).loadCouponList(passengerJourneyId, 0L));
        ivPiece.setOnClickListener(view -> ((OrderCouponPresenter) presenter).loadCouponList(passengerJourneyId, 0L));
    }

    private void initMap() {
        // getMap is fetched only once, so a repeat initMap keeps the same map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // setupMapUi also creates routeSearch, which searchDriveRoute needs.
        setupMapUi();
        initLocation();
    }

    private void requestJourneyDetail() {
        // The loading stays up until onResult closes it, on success or failure.
        showModalLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverJourneyId", driverJourneyId);//车主的行程Id
        params.put("passengerJourneyId", passengerJourneyId);//乘客的行程Id
        params.put("userType", 1);// 1是乘客
        params.put("orderType", 1);// 1是乘客行程
        params.put("access_token", GlobalContext.getInstance().getToken());
        ((OrderCouponPresenter) presenter).loadOrderDetail(params);
    }

    /**
     * Confirm triggers cancelJourney and leaves the dialog open while the request runs; cancel
     * only dismisses it.
     */
    private void showCancelDialog() {
        CancelDialog cancelDialog = new CancelDialog(this);
        cancelDialog.setListener(new CancelDialog.OnDialogActionListener() {
            @Override
            public void onCancel(CancelDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(CancelDialog dialog) {
                cancelJourney();
            }
        });
        cancelDialog.show();
    }

    private void cancelJourney() {
        showModalLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        // The cancel request names the driver's journey, not the passenger's, as journeyId.
        params.put("journeyId", driverJourneyId);
        params.put("userType", 1);// 1是乘客
        params.put("cancelType", 1);// 1是乘客提出取消
        // On success, result code 1001 goes back to the caller and the screen closes; on failure
        // the returned data is shown as a toast through String.valueOf, which also turns null into
        // text.
        new InvitationHelper((isOk, data) -> {
            closeModalLoading();
            if (isOk) {
                setResult(1001);
                finish();
            } else toastL(String.valueOf(data));
        }).requestInvitation(params);
    }

    /**
     * 位置定位
     */
    private void initLocation() {
        // Asks for a single high-accuracy fix with an address, giving up the HTTP lookup after 15
        // * 1000 = 15000 ms; the fix arrives in onLocationChanged.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setHttpTimeOut(15 * 1000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 对地图拖动手势及按钮打开关闭与否
     */
    private void setupMapUi() {
        // Starts at zoom 15; fitBounds replaces this view once the order detail has endpoints.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMyLocationEnabled(true);
        // The built-in location dot is hidden with showMyLocation(false).
        aMap.setMyLocationStyle(aMap.getMyLocationStyle().myLocationType(5).showMyLocation(false));
        aMap.setMapCustomEnable(true);
        // The custom map style comes from a file named style.data under the app's external storage
        // root.
        aMap.setCustomMapStylePath(AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data");
        // This activity is the route search listener, so every drive result comes to
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 标记添加
     */
    public void addMarker(LatLng latLng, int drawableId) {
        markerOptions = new MarkerOptions();
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the point, so each pin tip marks the
        // exact spot.
        markerOptions.anchor(0.5f, 1.0f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(drawableId)).position(latLng);
        aMap.addMarker(markerOptions);
    }

    /**
     * 绘制路线
     *
     * @param colors 路线颜色
     */
    public void drawPolyline(List<LatLng> points, String colors) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points);
        // The 4 dp width is converted to pixels, so the line looks the same across screen
        // densities.
        polylineOptions.width(DensityUtils.dp2px(this, 4.0F));
        polylineOptions.visible(true);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers pass "#RRGGBB" values.
        polylineOptions.color(Color.parseColor(colors));
        aMap.addPolyline(polylineOptions);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_owner_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void fitBounds(List<LatLng> latLngList) {
        // A null or empty list, or a missing map, returns without touching the camera or bounds.
        if (latLngList == null || latLngList.size() <= 0 || aMap == null) return;
        bounds = buildBounds(latLngList);
        // The padding 150 is in pixels on each side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));// 左上右下的边距
    }

    private LatLngBounds buildBounds(List<LatLng> points) {
        // Grows a box around every point; for example, (30.0, 120.0) and (31.0, 121.5) give
        // south-west (30.0, 120.0) and north-east (31.0, 121.5).
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }
        return builder.build();
    }

    @OnClick(R.id.imgLocation)
    public void onImgLocation() {
        // Does nothing until a detail result has set bounds; after that it recentres on the same
        // endpoints.
        if (bounds == null) return;
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        // On failure only the loading is closed, and the screen stays empty.
        closeModalLoading();
        if (isOk) {
            OrderDetailbean detailbean = (OrderDetailbean) data;
            // The four endpoints are stored before bindOrderDetail runs, because its route
            // searches and onDriveRouteSearched read these fields.
            driverOrigin = new LatLonPoint(detailbean.getDriverOriginLat(), detailbean.getDriverOriginLng());
            driverDestination = new LatLonPoint(detailbean.getDriverDestLat(), detailbean.getDriverDestLng());
            passengerOrigin = new LatLonPoint(detailbean.getPassengerOriginLat(), detailbean.getPassengerOriginLng());
            passengerDestination = new LatLonPoint(detailbean.getPassengerDestLat(), detailbean.getPassengerDestLng());
            money = detailbean.getMoney();
            bindOrderDetail(detailbean);
        }
    }

    private void bindOrderDetail(OrderDetailbean detailbean) {
        if (detailbean == null) return;
        tvStartPointDistance.setVisibility(View.VISIBLE);
        tvEndPointDistance.setVisibility(View.VISIBLE);
        // Passenger layout: the plate row is hidden, and both distance rows and the carpool line
        // are shown.
        tvLicensePlateNum.setVisibility(View.GONE);
        tvCarPercent.setVisibility(View.VISIBLE);
        tvCarPercent.setText(buildCarpoolHint(detailbean.getCarpoolPercent(), detailbean.getCarpoolNum()));
        tvEndPoint.setText(StringUtils.substringCityChar(detailbean.getDestAddress()));
        tvEndPointDistance.setText(detailbean.getDestDistance());
        tvFullName.setText(detailbean.getName());
        // Concatenating with "" turns the value into text for setText.
        tvScore.setText("" + detailbean.getScore());
        tvStartPoint.setText(StringUtils.substringCityChar(detailbean.getOriginAddress()));
        tvStartPointDistance.setText(detailbean.getOriginDistance());
        tvTimeAndNum.setText(detailbean.getStartTimeTxt());
        tvHintText.setText(R.string.txt_looking_for_carowner);
        tvPrice.setText("" + detailbean.getMoney());
        tvHint.setText(R.string.txt_colleague_sure);
        // Only an invited journey gets a selected hint and a click listener; otherwise the hint is
        // unselected and gets no listener here.
        if (detailbean.isInvite()) {
            tvHint.setSelected(true);
            setHintClickListener();
        } else tvHint.setSelected(false);
        ImageLoader.loadCircleImage(detailbean.getHeadImage(), ivHead);
        //添加标记并调整视野
        drawRoutes(detailbean, false);
        //获取下一段的驾驶行程规划
        searchDriveRoute(driverOrigin, passengerOrigin, null);
        searchDriveRoute(passengerOrigin, passengerDestination, null);
        searchDriveRoute(passengerDestination, driverDestination, null);
    }

    /**
     * 发起驾车规划
     */
    public void searchDriveRoute(LatLonPoint fromPoint, LatLonPoint toPoint, List<LatLonPoint> pointList) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // Uses the single default driving strategy; pointList gives waypoints (null for none),
        // with no avoid areas and an empty avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DRIVING_SINGLE_DEFAULT, pointList, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void setHintClickListener() {
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected check makes a tap after a successful accept do nothing.
                if (tvHint.isSelected()) {
                    acceptInvite();
                }
            }
        });
    }

    private void acceptInvite() {
        showModalLoading();
        // On success, data must be the new order id as a Long, or the cast fails. The driver
        // journey and that order then open the car-owner distance screen with orderType 2, this
        // screen closes, and a FINISH_ACTIVITY event goes out over the event bus. On failure, data
        // is shown as a toast.
        new InvitationHelper((isOk, data) -> {
            closeModalLoading();
            if (isOk) {
                tvHint.setSelected(false);
                setResult(1001);
                ARouter.getInstance().build("/carpool/car_owner_distance")
                        .withLong("driverJourneyId", driverJourneyId)
                        .withLong("orderId", (Long) data)
                        .withInt("orderType", 2)
                        .navigation();
                finish();
                EventBusHelper.post("FINISH_ACTIVITY");
            } else toastL(String.valueOf(data));
        }).createInvitationOrder(passengerJourneyId, driverJourneyId, money, 1);
    }

    private Spanned buildCarpoolHint(String orderPercent, int carpoolNum) {
        // With orderPercent "80%" and carpoolNum 2 this renders 同行2人 · 80%顺路, with the part after
        // the dot coloured #00A0E8.
        return Html.fromHtml("同行" + carpoolNum + "人" + " · <font color='#00A0E8' >" + orderPercent + "顺路</font>");
    }

    private void drawRoutes(OrderDetailbean detailbean, boolean isDriver) {
        ArrayList<LatLng> pointsList = new ArrayList<>();
        // When isDriver is false, the driver's start and end markers and points are added too;
        // when true, only the passenger's pair is added.
        if (!isDriver) {
            LatLng driverOrigin = new LatLng(detailbean.getDriverOriginLat(), detailbean.getDriverOriginLng());
            addMarker(driverOrigin, R.mipmap.carpool_icon_carowner_start);
            LatLng driverDestination = new LatLng(detailbean.getDriverDestLat(), detailbean.getDriverDestLng());
            addMarker(driverDestination, R.mipmap.carpool_icon_carowner_end);
            pointsList.add(driverOrigin);
            pointsList.add(driverDestination);
        }
        LatLng passengerOrigin = new LatLng(detailbean.getPassengerOriginLat(), detailbean.getPassengerOriginLng());
        addMarker(passengerOrigin, R.mipmap.carpool_icon_passenger_start);
        LatLng passengerDestination = new LatLng(detailbean.getPassengerDestLat(), detailbean.getPassengerDestLng());
        addMarker(passengerDestination, R.mipmap.carpool_icon_passenger_end);
        pointsList.add(passengerOrigin);
        pointsList.add(passengerDestination);
        // The camera fits every endpoint added above, either 2 or 4 points.
        fitBounds(pointsList);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        // Only code 1000 is handled; any other code leaves that leg undrawn, with no message.
        if (i == 1000) {
            if (result.getPaths() == null || result.getPaths().isEmpty()) return;
            // Uses the first path only, joining the step polylines in order into one point list.
            List<DriveStep> steps = result.getPaths().get(0).getSteps();
            List<LatLng> points = new ArrayList<>();
            for (DriveStep step : steps) {
                for (LatLonPoint latLonPoint : step.getPolyline()) {
                    points.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
            // Legs starting at the driver's origin or at the passenger's destination are drawn
            // light blue #AFE2F9, and the passenger's own ride is drawn #00A0E8. When stored
            // points are equal, the first matching branch wins, and a start point that matches
            // none is not drawn.
            if (result.getDriveQuery().getFromAndTo().getFrom().equals(driverOrigin)) {
                drawPolyline(points, "#AFE2F9");
            } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerOrigin)) {
                drawPolyline(points, "#00A0E8");
            } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerDestination)) {
                drawPolyline(points, "#AFE2F9");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCoupon(CouponItemCarpoolData data) {
        // Each coupon result creates a new CouponDialog, shows it and replaces the reference held
        // in couponDialog.
        closeModalLoading();
        couponDialog = new CouponDialog(this, data);
        if (!couponDialog.isShowing())
            couponDialog.show();
    }
}
