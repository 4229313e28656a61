/*
 * Shows a car owner's view of one carpool order: it polls the order detail every 30 seconds, and
 * each detail response redraws the screen for that order's status. The presenter calls
 * onOrderDetail, which stores the detail and four route points in fields. A per-status method then
 * fills the panel, clears the map, places markers, fits the camera and requests three driving
 * routes, whose results arrive in onDriveRouteSearched and are drawn as colored polylines. Panel
 * clicks send confirm, call, guide, coupon and evaluation actions through OrderPresenter, and its
 * loading callbacks and the cancel screen's result restart polling. A second timer hides the call
 * button when the contact number expires.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.RxHelper;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.presenter.OrderPresenter;
import com.fendatix.dk.carpool.utils.ImageLoader;
import com.fendatix.dk.carpool.utils.IntentUtils;
import com.fendatix.dk.carpool.utils.MapIntentLauncher;
import com.fendatix.dk.carpool.view.EvaluationView;
import com.fendatix.dk.carpool.widget.CouponDialog;
import com.fendatix.dk.carpool.widget.EvaluatePopup;
import com.fendatix.dk.carpool.widget.GuideDialog;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;
import app.util.SpanBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as an ARouter destination under this path, so other screens open it by route with the
 * order's intent extras.
 */
@Route(path = "/carpool/car_owner_distance")
public class CarOwnerDiastanceRunActivity extends DkBaseActivity implements RouteSearch.OnRouteSearchListener, EvaluationView {
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    @BindView(R.id.llStateInfo)
    LinearLayout llStateInfo;
    @BindView(R.id.llMoney)
    RelativeLayout llMoney;
    @BindView(R.id.tvHintInfo)
    TextView tvHintInfo;
    @BindView(R.id.tvGuide)
    TextView tvGuide;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvStartPoint)
    TextView tvStartPoint;
    @BindView(R.id.tvStartPointDistance)
    TextView tvStartPointDistance;
    @BindView(R.id.tvEndPoint)
    TextView tvEndPoint;
    @BindView(R.id.tvEndPointDistance)
    TextView tvEndPointDistance;
    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.tvPercentage)
    TextView tvPercentage;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tv_carpool_percent)
    TextView tvCarpoolPercent;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPiece)
    TextView tvPiece;
    @BindView(R.id.tvLicensePlateNum)
    TextView tvLicensePlateNum;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.ivPiece)
    ImageView ivPiece;
    @BindView(R.id.tvCarOwnerNum)
    TextView tvCarOwnerNum;
    @BindView(R.id.tvUnitMoney)
    TextView tvUnitMoney;
    @BindView(R.id.llCarOwnerMoney)
    LinearLayout llCarOwnerMoney;
    @BindView(R.id.llCost)
    LinearLayout llCost;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.rlProtocal)
    RelativeLayout rlProtocal;
    @BindView(R.id.llEvalute)
    LinearLayout llEvalute;
    @BindView(R.id.tvEvaluateText)
    TextView tvEvaluateText;
    @BindView(R.id.ivReward)
    TextView ivReward;

    /**
     * Taken once from the MapView in init; every marker, polyline and camera move goes through it.
     */
    private AMap aMap;
    /**
     * Created in initMap with this activity as listener, so every route request made here is
     * answered in onDriveRouteSearched.
     */
    private RouteSearch routeSearch;
    /**
     * The four points below are rebuilt from each detail response. They tell the route results
     * apart, and the guide dialog reads the passenger points.
     */
    private LatLonPoint driverOrigin;
    private LatLonPoint driverDestination;
    private LatLonPoint passengerDestination;
    private LatLonPoint passengerOrigin;
    /**
     * Holds only the submit popup built in onEvaluationTagChildren, so showLoading and hideLoading
     * can dismiss it; the view-only popup from onEvaluationTags is not kept here.
     */
    private EvaluatePopup evaluationDialog;
    private LatLngBounds bounds;
    //api请求间隔为30s
    private Subscription subscription;
    /**
     * The contact-expiry timer from startCountdown; a new countdown cancels the previous one.
     */
    private Subscription countdownSubscription;
    /**
     * Fixed at 1 and sent with every detail, confirm, cancel and evaluation request from this
     * screen.
     */
    private int userType = 1;
    /**
     * Read from the intent on each loadOrderParams; the coupon request uses this field, while the
     * other calls read the intent again.
     */
    private long orderId;
    private long driverJourneyId;
    /**
     * Null until the first detail response arrives; the click handler and the state methods read
     * it.
     */
    private OrderDetailbean orderDetail;
    /**
     * Overwritten for every marker, so it only ever holds the last marker's options.
     */
    private MarkerOptions markerOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_owner_distance_run;
    }

    /**
     * Factory that createPresenter delegates to; the click and callback code casts the presenter
     * back to OrderPresenter.
     */
    protected OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // MapView needs each activity lifecycle call forwarded to it; the pause, resume and
        // destroy overrides below do the same.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped first so neither fires a request or touches a view after the
        // activity is gone.
        RxHelper.unsubscribe(subscription, countdownSubscription);
        mapView.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the screen's intent, which the reloads, confirm, cancel and evaluation read.
        setIntent(intent);
        // Returning true consumes every touch on the bottom panel, so touches on it are not passed
        // on to the views behind it.
        llBottom.setOnTouchListener((v, event) -> true);
        // Starts polling for the order in the new intent; startPolling cancels the old timer
        // first.
        loadOrderParams(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ButterKnife.bind(this);
        llBottom.setOnTouchListener((v, event) -> true);
        // Must run before getMap so the map exists when initMap configures it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        initMap();
        initTitleBar();
        // Polling starts only after the map and route search exist, because the first detail
        // response draws on both.
        loadOrderParams(getIntent());
    }

    private void initMap() {
        // Starting zoom only; the first detail response refits the camera to the route points.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        //隐藏缩放控件
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Location is enabled but showMyLocation(false) keeps the location marker hidden on the
        // map.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(aMap.getMyLocationStyle()
                .myLocationType(5)
                .showMyLocation(false)
        );
        //设置个性化地图
        aMap.setMapCustomEnable(true);
        // The style file is loaded from the app's external storage root.
        aMap.setCustomMapStylePath(AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data");
        //初始化路线规划搜索功能
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> finish());
        ctTitleView.setLeftButtonMargins(DensityUtils.dp2px(this, 5.0f), 0, 0, 0);
        ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.carpool_main_block_color));
    }

    /**
     * The cancel button appears only while the status is 2 or 3. Any other status sets empty text
     * with a listener that does nothing, so a status that moves past 3 removes the action on the
     * next poll.
     */
    private void setupTitleAction(OrderDetailbean orderDetailbean) {
        if (orderDetail.getOrderStatus() == 2 || orderDetailbean.getOrderStatus() == 3) {
            //取消行程
            ctTitleView.setRightButton("取消行程", new CustomTransparentTitleView.RightClickListener() {
                @Override
                public void onRightClick(View v) {
                    if (orderDetail == null) return;
                    // Request code 200 brings the cancel screen's result back to onActivityResult,
                    // which reloads the order.
                    ARouter.getInstance().build("/carpool/cancel_travel")
                            .withInt("userType", userType)
                            .withInt("cancelType", 2)
                            .withLong("orderId", getIntent().getLongExtra("orderId", 0))
                            .navigation(CarOwnerDiastanceRunActivity.this, 200);
                }
            });
        } else {
            ctTitleView.setRightButton("", (CustomTransparentTitleView.RightClickListener) v -> {

            });
        }
    }

    /**
     * Builds the detail request from the intent extras, with driverJourneyId read as an int extra
     * and each missing value defaulting to 0. The token is read fresh on every call, and the
     * params are then handed to startPolling.
     */
    private void loadOrderParams(Intent intent) {
        driverJourneyId = intent.getIntExtra("driverJourneyId", 0);
        orderId = intent.getLongExtra("orderId", 0);
        int orderType = intent.getIntExtra("orderType", 0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverJourneyId", driverJourneyId);
        params.put("orderType", orderType);
        params.put("orderId", orderId);
        params.put("userType", userType);
        params.put("access_token", GlobalContext.getInstance().getToken());
        startPolling(params);
    }

    //添加marker
    public void addMarker(LatLng latLng, int icon) {
        markerOptions = new MarkerOptions();
        // Anchor (0.5, 1) puts the icon's bottom center on the point, so a pin's tip marks the
        // location.
        markerOptions.anchor(0.5f, 1f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
        markerOptions.position(latLng);
        aMap.addMarker(markerOptions);
    }

    //添加折线
    public void addPolyline(List<LatLng> latLngs, String color) {
        PolylineOptions options = new PolylineOptions();
        options.addAll(latLngs);
        // Converted from 4 dp to pixels, so the line keeps the same look on any screen density.
        options.width(DensityUtils.dp2px(this, 4.0f));
        options.visible(true);
        // Color.parseColor throws IllegalArgumentException for a bad string; the callers here pass
        // only fixed hex colors.
        options.color(Color.parseColor(color));
        aMap.addPolyline(options);
    }

    //根据markers移动
    public void moveCameraToBounds(List<LatLng> markers) {
        // A null or empty list leaves the camera where it is, since no bounds can be built from
        // it.
        if (null == markers || markers.size() <= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        bounds = buildBounds(markers);
        // The 150-pixel padding keeps the edge markers away from the map's borders.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    /**
     * Grows a box to include every point, giving the smallest bounds that contain them all.
     */
    private LatLngBounds buildBounds(List<LatLng> markers) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < markers.size(); i++) {
            LatLng position = markers.get(i);
            builder.include(position);
        }
        return builder.build();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only result code 1000 is handled; any other code draws nothing for that leg.
        if (errorCode == 1000) {
            if (result.getPaths() == null || result.getPaths().isEmpty()) return;
            // Only the first path is drawn; an empty result draws nothing.
            DrivePath drivePath = result.getPaths().get(0);
            List<DriveStep> steps = drivePath.getSteps();
            List<LatLng> points = new ArrayList<>();
            // The points of all steps are joined in order into one list, giving one continuous
            // line for the whole leg.
            for (DriveStep step : steps) {//一段路为一个step，每个step由很多点组成
                List<LatLonPoint> path = step.getPolyline();//一个step返回LatLonPoint集合
                for (LatLonPoint p : path) {
                    points.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
            }
            // The leg is identified by its start point. Driver origin to passenger origin and
            // passenger destination to driver destination are drawn light blue, and the
            // passenger's own trip is drawn darker. If two stored points are equal, the first
            // matching branch wins.
            if (result.getDriveQuery().getFromAndTo().getFrom().equals(driverOrigin)) {
                //添加司机起点到乘客起点的折线
                addPolyline(points, "#AFE2F9");
            } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerOrigin)) {
                //添加乘客起点到乘客终点的折线
                addPolyline(points, "#00A0E8");
            } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerDestination)) {
                //添加乘客终点到司机终点的折线
                addPolyline(points, "#AFE2F9");
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    /**
     * The search runs asynchronously and the result arrives in onDriveRouteSearched. Every caller
     * here passes null pass points and asks for the default driving strategy.
     */
    public void requestDriveRoute(LatLonPoint origin, LatLonPoint destination, List<LatLonPoint> passPoints) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(origin, destination);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, passPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    @OnClick({R.id.tvHintInfo, R.id.tvPercentage, R.id.tvGuide, R.id.tvEvaluateText, R.id.llMoney})
    public void OnClick(View view) {
        // Every view but the fare reads the order detail, which the first detail response sets.
        if (orderDetail == null && view.getId() != R.id.llMoney) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvEvaluateText:
                // Evaluation opens only once the trip has ended (status 8). An order that
                // already has an evaluation loads its tags for that order; otherwise the grouped
                // tags for a new evaluation are loaded.
                if (orderDetail.getOrderStatus() != 8) {
                    return;
                }
                if (orderDetail.isEvaluation()) {
                    // The order id comes from the current intent rather than the orderId field.
                    long orderId = getIntent().getLongExtra("orderId", 0);
                    ((OrderPresenter) presenter).loadEvaluationTags(GlobalContext.getInstance().getToken(), userType, orderId);
                } else {
                    ((OrderPresenter) presenter).loadEvaluationTagsGrouped(GlobalContext.getInstance().getToken(), userType);
                }
                break;
            // The first button opens walking directions to the passenger's start and the second to
            // the passenger's end, both using points set by the last detail response.
            case R.id.tvGuide:
                GuideDialog guideDialog = new GuideDialog(this);
                guideDialog.setPrimaryListener(new GuideDialog.PrimaryListener() {
                    @Override
                    public void onPrimaryClick() {
                        MapIntentLauncher.showWalkingSheetTo(CarOwnerDiastanceRunActivity.this, new LatLng(passengerOrigin.getLatitude(), passengerOrigin.getLongitude()));

                    }
                });
                guideDialog.setSecondaryListener(new GuideDialog.SecondaryListener() {
                    @Override
                    public void onSecondaryClick() {
                        MapIntentLauncher.showWalkingSheetTo(CarOwnerDiastanceRunActivity.this, new LatLng(passengerDestination.getLatitude(), passengerDestination.getLongitude()));
                    }
                });
                guideDialog.show();
                break;
            case R.id.tvHintInfo:
                // The status picks the confirm step: status 3 sends 1, 4 sends 2, 5 sends 3 and 6
                // sends 4; any other status sends nothing. The next poll shows the result of the
                // step.
                if (orderDetail.getOrderStatus() == 3) {
                    //去接乘客
                    ((OrderPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 1, getIntent().getLongExtra("orderId", 0), userType);
                } else if (orderDetail.getOrderStatus() == 4) {
                    //确认到达起点
                    ((OrderPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 2, getIntent().getLongExtra("orderId", 0), userType);
                } else if (orderDetail.getOrderStatus() == 5) {
                    //确认上车
                    ((OrderPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 3, getIntent().getLongExtra("orderId", 0), userType);
                } else if (orderDetail.getOrderStatus() == 6) {
                    //确认到达终点
                    ((OrderPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 4, getIntent().getLongExtra("orderId", 0), userType);
                }
                break;
            case R.id.tvPercentage:
                // Opens the dialer with the number from the order detail; this button is hidden
                // once the contact time has expired.
                IntentUtils.openUri(this, Intent.ACTION_DIAL, "tel:" + orderDetail.getMobile());
                break;
            case R.id.llMoney:
                // The modal stays up until onCoupon closes it.
                showModalLoading();
                ((OrderPresenter) presenter).loadCoupon(0, orderId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK switches the hint and title to their confirm-arrival
        // texts, with a fixed time string in the status line.
        if (resultCode == RESULT_OK && requestCode == 100) {
            tvHintInfo.setText("确认到达终点");
            SpanBuilder sb = new SpanBuilder();
            tvOrderStatus.setText(sb.append("请")
                    .appendWithSpans("17:50点", new ForegroundColorSpan(getResources().getColor(R.color.carpool_main_blue_color)))
                    .append("前到达乘客起点"));
            ctTitleView.setTitle("待车主开启行程");
        } else if (resultCode == RESULT_OK && requestCode == 200) {
            //取消订单成功，重新加载数据
            loadOrderParams(getIntent());
        }

    }

    @Override
    public void onOrderDetail(OrderDetailbean result) {
        // A null response is ignored, so the screen keeps showing the previous detail.
        if (result == null) {
            return;
        }
        // Stored before setupTitleAction and the state methods run, since they read the field as
        // well as the argument.
        orderDetail = result;
        setupTitleAction(result);
        // Rebuilt before the state method runs, because its route requests and
        // onDriveRouteSearched compare against these points.
        driverOrigin = new LatLonPoint(result.getDriverOriginLat(), result.getDriverOriginLng());
        driverDestination = new LatLonPoint(result.getDriverDestLat(), result.getDriverDestLng());
        passengerOrigin = new LatLonPoint(result.getPassengerOriginLat(), result.getPassengerOriginLng());
        passengerDestination = new LatLonPoint(result.getPassengerDestLat(), result.getPassengerDestLng());
        switch (result.getOrderStatus()) {
            case 2:
                //待乘客确认
                showAwaitingPassenger(result);
                break;
            case 3:
                //乘客已确认，前往上车点
                showPassengerConfirmed(result);
                break;
            case 4:
                //行程中
                showInTransit(result);
                break;
            case 5:
                //待乘客上车
                showWaitingBoarding(result);
                break;
            // Status 6 has no break, so it falls through to 7 and both use the arriving view.
            case 6:
                //到达乘客终点
            case 7:
                //抵达终点提醒
                showArrivingDestination(result);
                break;
            case 8:
                //行程结束
                showTripEnded(result);
                break;
            case 9:
                //行程取消
                showCancelled(result);
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        if (evaluationDialog != null && evaluationDialog.isShowing()) {
            evaluationDialog.dismiss();
        }
        if ((Boolean) SharedPrefs.get(this, "OPSLIMIT_TAG2", false) && orderDetail.getOrderStatus() == 6) {
            ((OrderPresenter) presenter).loadEvaluationTagsGrouped(GlobalContext.getInstance().getToken(), userType);
        }
        loadOrderParams(getIntent());
    }

    @Override
    public void onEvaluationTags(EvaliationTagBean bean) {
        EvaluatePopup evaluationDialog = new EvaluatePopup.Builder(CarOwnerDiastanceRunActivity.this)
                .setMultiTag(false)
                .setEvaluation(orderDetail, bean)
                .build();
        evaluationDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onEvaluationTagChildren(List<EvaliationTagChildBean> leftChildren, List<EvaliationTagChildBean> rightChildren) {
        evaluationDialog = new EvaluatePopup.Builder(this)
                .setEvaluation(orderDetail, null)
                .setTags(leftChildren, rightChildren)
                .setListener(new EvaluatePopup.OnSubmitListener() {
                    @Override
                    public void onSubmit(String content, float score, String tagIds) {
                        long orderId = getIntent().getLongExtra("orderId", 0);
                        ((OrderPresenter) presenter).submitEvaluation(content, orderId, score, tagIds);
                    }
                })
                .setMultiTag(true)
                .build();
        evaluationDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hideLoading() {
        //关闭评价弹窗并重新加载订单数据
        if (evaluationDialog != null && evaluationDialog.isShowing()) {
            evaluationDialog.dismiss();
        }
        loadOrderParams(getIntent());
    }

    @Override
    public void onCoupon(CouponItemCarpoolData data) {
        closeModalLoading();
        CouponDialog couponDialog = new CouponDialog(this, data);
        couponDialog.show();
    }

    //待乘客确认
    private void showAwaitingPassenger(OrderDetailbean result) {
        ctTitleView.setTitle("待乘客确认");
        llStateInfo.setVisibility(View.GONE);
        llEvalute.setVisibility(View.VISIBLE);
        tvEvaluateText.setText("您已接单成功，请等待乘客确认");
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        tvCarOwnerNum.setVisibility(View.VISIBLE);
        tvCarOwnerNum.setText(MessageFormat.format("出行{0}人", result.getCarpoolNum()));
        ImageLoader.loadCircleImage(result.getHeadImage(), ivHead);
        tvFullName.setText(orderDetail.getName());
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvOrderTime.setText(orderDetail.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(orderDetail.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(result.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(orderDetail.getMoney()));
        ivHelp.setVisibility(View.VISIBLE);
        // Clearing first removes the markers and polylines from the previous poll, so a redraw
        // every 30 seconds does not stack them.
        aMap.clear();
        drawMapMarkers(result, false);
        // The three requests cover driver start to passenger start, the passenger's trip, and
        // passenger end to driver end; each result is colored by its start point.
        requestDriveRoute(driverOrigin, passengerOrigin, null);
        requestDriveRoute(passengerOrigin, passengerDestination, null);
        requestDriveRoute(passengerDestination, driverDestination, null);
    }

    //乘客已确认
    private void showPassengerConfirmed(OrderDetailbean result) {
        llStateInfo.setVisibility(View.VISIBLE);
        llEvalute.setVisibility(View.GONE);
        ctTitleView.setTitle("乘客已确认");
        tvHintInfo.setVisibility(View.VISIBLE);
        tvHintInfo.setText("前往乘客起点");
        tvOrderStatus.setVisibility(View.VISIBLE);
        SpanBuilder sb = new SpanBuilder();
        tvOrderStatus.setText(sb.append("乘客已确认，请")
                .appendWithSpans(result.getStartTimeTxt(), new ForegroundColorSpan(getResources().getColor(R.color.carpool_main_blue_color)))
                .append("点前到达乘客起点"));
        showCommonState(result);
    }

    //行程中
    private void showInTransit(OrderDetailbean result) {
        llStateInfo.setVisibility(View.VISIBLE);
        llEvalute.setVisibility(View.GONE);
        ctTitleView.setTitle("行程中");
        tvHintInfo.setVisibility(View.VISIBLE);
        tvHintInfo.setText("到达乘客起点");
        SpanBuilder sb = new SpanBuilder();
        tvOrderStatus.setText(sb.append("请")
                .appendWithSpans(result.getStartTimeTxt(), new ForegroundColorSpan(getResources().getColor(R.color.carpool_main_blue_color)))
                .append("点前到达约定起点"));
        showCommonState(result);
    }

    //待上车
    private void showWaitingBoarding(OrderDetailbean result) {
        ctTitleView.setTitle("行程中");
        tvHintInfo.setVisibility(View.VISIBLE);
        tvHintInfo.setText("确认乘客上车");
        tvOrderStatus.setText("已通知乘客到达起点");
        showCommonState(result);
    }

    //抵达终点提醒
    private void showArrivingDestination(OrderDetailbean result) {
        // Polling stops once the car is at or near the passenger's end.
        RxHelper.unsubscribe(subscription);
        ctTitleView.setTitle("行程中");
        // Status 7 shows a gray button waiting for the passenger, and status 6 asks the driver to
        // confirm arrival.
        if (result.getOrderStatus() == 7) {
            tvHintInfo.setBackgroundResource(R.drawable.carpool_bg_gray_carowner__round8);
            tvHintInfo.setText("待乘客确认");
        } else {
            tvHintInfo.setText("确认到达终点");
        }
        tvHintInfo.setVisibility(View.VISIBLE);
        tvOrderStatus.setText("抵达乘客终点后请提醒乘客点击【确认到达终点】");
        showCommonState(result);
    }

    //行程结束
    private void showTripEnded(OrderDetailbean result) {
        // The trip has ended, so the order is no longer polled.
        RxHelper.unsubscribe(subscription);
        ctTitleView.setTitle("行程结束");
        //打赏
        ivReward.setVisibility(View.VISIBLE);
        showEvaluationState(result);
    }

    //显示评价状态
    private void showEvaluationState(OrderDetailbean result) {
        llStateInfo.setVisibility(View.GONE);
        if ((Boolean) SharedPrefs.get(CarOwnerDiastanceRunActivity.this, "OPSLIMIT_TAG2", false)) {
            llEvalute.setVisibility(View.VISIBLE);
        } else {
            llEvalute.setVisibility(View.GONE);
        }
        //判断是否已评价
        if (result.isEvaluation()) {
            tvEvaluateText.setText(new SpanBuilder()
                    .append("您的评价已提交,")
                    .appendWithSpans("点击查看", new ForegroundColorSpan(getResources().getColor(R.color.carpool_main_blue_color))));
        } else {
            tvEvaluateText.setText(new SpanBuilder()
                    .appendWithSpans("评价乘客", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
        }
        tvCarOwnerNum.setVisibility(View.VISIBLE);
        tvCarOwnerNum.setText(MessageFormat.format("出行{0}人", result.getCarpoolNum()));
        tvFullName.setText(result.getName());
        tvGuide.setVisibility(View.GONE);
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        //手机号联系时间未到，显示拨打按钮，已到，隐藏且不可拨打
        if (Calendar.getInstance().getTimeInMillis() < result.getMobileExpiryTime()) {
            startCountdown(result.getMobileExpiryTime());
        } else {
            tvPercentage.setVisibility(View.GONE);
        }
        tvOrderTime.setText(result.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(orderDetail.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(result.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(result.getMoney()));
        ImageLoader.loadCircleImage(result.getHeadImage(), ivHead);
        ivHelp.setVisibility(View.VISIBLE);
        aMap.clear();
        drawMapMarkers(result, false);
        requestDriveRoute(driverOrigin, passengerOrigin, null);
        requestDriveRoute(passengerOrigin, passengerDestination, null);
        requestDriveRoute(passengerDestination, driverDestination, null);
    }

    //行程取消
    private void showCancelled(OrderDetailbean result) {
        // A cancelled order is final, so polling stops; the row shows the description of who
        // cancelled.
        RxHelper.unsubscribe(subscription);
        ctTitleView.setTitle("行程已取消");
        llStateInfo.setVisibility(View.GONE);
        llEvalute.setVisibility(View.VISIBLE);
        tvEvaluateText.setText(result.getCancelerDesc());
        showCommonState(result);
    }

    //共用状态视图
    public void showCommonState(OrderDetailbean result) {
        tvCarOwnerNum.setVisibility(View.VISIBLE);
        tvCarOwnerNum.setText(MessageFormat.format("出行{0}人", result.getCarpoolNum()));
        tvFullName.setText(result.getName());
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        if (result.getOrderStatus() == 9) {
            //隐藏导航视图
            tvGuide.setVisibility(View.GONE);
            //手机号联系时间未到，显示拨打按钮，已到，隐藏且不可拨打
            if (Calendar.getInstance().getTimeInMillis() < result.getMobileExpiryTime()) {
                startCountdown(result.getMobileExpiryTime());
            } else {
                tvPercentage.setVisibility(View.GONE);
            }
        } else {
            //显示导航视图
            tvGuide.setVisibility(View.VISIBLE);
        }
        tvOrderTime.setText(result.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(orderDetail.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(result.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(result.getMoney()));
        ImageLoader.loadCircleImage(result.getHeadImage(), ivHead);
        ivHelp.setVisibility(View.VISIBLE);
        aMap.clear();
        drawMapMarkers(result, false);
        requestDriveRoute(driverOrigin, passengerOrigin, null);
        requestDriveRoute(passengerOrigin, passengerDestination, null);
        requestDriveRoute(passengerDestination, driverDestination, null);
    }

    /**
     * Every call here passes false, so four markers are placed and the camera is fitted to all
     * four. With true, only the two passenger points would be marked and framed.
     */
    private void drawMapMarkers(OrderDetailbean result, boolean tripStart) {
        ArrayList<LatLng> points = new ArrayList<>();
        if (!tripStart) {
            LatLng driverOrigin = new LatLng(result.getDriverOriginLat(), result.getDriverOriginLng());
            addMarker(driverOrigin, R.mipmap.carpool_icon_carowner_start);
            LatLng driverDestination = new LatLng(result.getDriverDestLat(), result.getDriverDestLng());
            addMarker(driverDestination, R.mipmap.carpool_icon_carowner_end);
            points.add(driverOrigin);
            points.add(driverDestination);
        }

        LatLng passengerOrigin = new LatLng(result.getPassengerOriginLat(), result.getPassengerOriginLng());
        addMarker(passengerOrigin, R.mipmap.carpool_icon_passenger_start);
        LatLng passengerDestination = new LatLng(result.getPassengerDestLat(), result.getPassengerDestLng());
        addMarker(passengerDestination, R.mipmap.carpool_icon_passenger_end);
        points.add(passengerOrigin);
        points.add(passengerDestination);
        moveCameraToBounds(points);
    }

    /**
     * 开始查询订单详情，30秒请求一次
     */
    public void startPolling(HashMap<String, Object> params) {
        RxHelper.unsubscribe(subscription);
        subscription = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> {
                    // Skips the tick if the presenter is not available.
                    if (presenter != null) {
                        ((OrderPresenter) presenter).loadOrderDetail(params);
                    }
                }, error -> {

                });
    }

    /**
     * 联系电话有效期倒计时，到期后隐藏拨打按钮
     */
    public void startCountdown(long startTime) {
        RxHelper.unsubscribe(countdownSubscription);
        countdownSubscription = Observable.interval(startTime / 1000 - Calendar.getInstance().getTimeInMillis() / 1000, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only the first tick changes the view; the later ticks do nothing.
                        if (aLong == 0) {
                            tvPercentage.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
