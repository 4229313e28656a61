/*
 * Shows a carpool order to its passenger on a map and keeps it current by polling. Launch extras
 * become a request that startOrderPolling sends every 30 seconds. Each reply reaching
 * onOrderDetail is stored, turned into four route points and dispatched by status to a show
 * method, which refills the card, clears the map and redraws markers and driving routes; the route
 * results arrive later in onDriveRouteSearched. While the car approaches or the trip runs, a
 * second 30-second poll moves the car marker. Finished and cancelled orders stop both polls, and
 * results from the prepay and cancel screens reload the order.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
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
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.presenter.EvaluationPresenter;
import com.fendatix.dk.carpool.presenter.InvitationHelper;
import com.fendatix.dk.carpool.utils.ImageLoader;
import com.fendatix.dk.carpool.utils.IntentUtils;
import com.fendatix.dk.carpool.view.EvaluationDetailView;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.carpool.widget.CancelDialog;
import com.fendatix.dk.carpool.widget.EvaluatePopup;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;
import app.util.SpanBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 乘客同行中
 */

@Route(path = "/carpool/passengers_running")
public class PassengerDiastanceRunActivity extends DkBaseActivity implements RouteSearch.OnRouteSearchListener, EvaluationDetailView {
    /**
     * Title bar whose right button updateTopButton switches between a cancel-trip action and an
     * empty no-op.
     */
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    /**
     * EventBus string that closes this screen through finishiThisActivity; any other string is
     * ignored.
     */
    public static final String FINISH_ACTION = "FINISH_PASSENGER_RUN";
    /**
     * The generated injector copies the launch extras into these three fields. loadOrder and the
     * click handlers read the extras from the current intent instead, so onNewIntent does not
     * refresh these fields.
     */
    @Autowired
    long orderId;
    @Autowired
    int orderType;
    @Autowired
    int passengerJourneyId;
    /**
     * Its lifecycle calls are forwarded from the activity's own callbacks, as MapView requires.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvLicensePlateNum)
    TextView tvLicensePlateNum;
    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.tvEndPoint)
    TextView tvEndPoint;
    @BindView(R.id.tvStartPoint)
    TextView tvStartPoint;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvStartPointDistance)
    TextView tvStartPointDistance;
    @BindView(R.id.tvEndPointDistance)
    TextView tvEndPointDistance;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvGuide)
    TextView tvGuide;
    @BindView(R.id.tvPiece)
    TextView tvPiece;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    /**
     * Main action button; both its label and what a click does depend on the order status.
     */
    @BindView(R.id.tvHintInfo)
    TextView tvHintInfo;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    /**
     * Hidden on the finished and cancelled screens, where llEvalute takes its place.
     */
    @BindView(R.id.llStateInfo)
    LinearLayout llStateInfo;
    /**
     * Evaluation row on a finished trip; on a cancelled one it shows the canceller text instead.
     */
    @BindView(R.id.llEvalute)
    LinearLayout llEvalute;
    @BindView(R.id.tvEvaluateText)
    TextView tvEvaluateText;
    /**
     * Bottom card; init makes it consume every touch.
     */
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ivPiece)
    ImageView ivPiece;
    @BindView(R.id.llCarOwnerMoney)
    LinearLayout llCarOwnerMoney;
    @BindView(R.id.llMoney)
    RelativeLayout llMoney;
    /**
     * Call button that dials the order's mobile number; on a finished trip it is hidden once the
     * number's expiry time passes.
     */
    @BindView(R.id.tvPercentage)
    TextView tvPercentage;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.tvCarOwnerNum)
    TextView tvCarOwnerNum;
    @BindView(R.id.rlProtocal)
    RelativeLayout rlProtocal;

    /**
     * Request code for the prepay screen. A RESULT_OK under this code, or under 200 from the
     * cancel screen, reloads the order.
     */
    private static final int REQUEST_CODE = 100;
    private AMap aMap;
    /**
     * Holds the single car marker; moveCarMarker removes the previous one before adding the next.
     */
    private Marker carMarker;
    /**
     * The four route endpoints are rebuilt from every order reply. onDriveRouteSearched also uses
     * them to tell which route segment a search result belongs to.
     */
    private LatLonPoint driverOriginPoint;
    private LatLonPoint driverDestPoint;
    private LatLonPoint passengerDestPoint;
    private LatLonPoint passengerOriginPoint;
    /**
     * Replaced on every addIconMarker call, so only the last marker's options remain here.
     */
    private MarkerOptions markerOptions;
    private RouteSearch routeSearch;
    /**
     * Car-position poll. It is started only on the screens for statuses 4 to 7.
     */
    private Subscription locationSubscription;
    /**
     * Order-detail poll. Each loadOrder replaces it, and the finished and cancelled screens cancel
     * it.
     */
    private Subscription pollSubscription;
    /**
     * Latest non-null order reply; the click handlers and the show methods read it.
     */
    private OrderDetailbean orderDetail;
    private CancelDialog dialog;
    /**
     * Sent as userType in the order, confirm, evaluation-tag and evaluation-detail requests.
     */
    private int userType = 2;
    /**
     * Timer that hides the call button when the mobile expiry time is reached.
     */
    private Subscription countdownSubscription;
    private LatLngBounds bounds;
    private ArrayList<LatLng> latLngs;
    /**
     * Holds only the multi-tag evaluation popup, so showLoading and hideLoading can dismiss it.
     * The single-tag popup from onEvaluationTags is not stored here.
     */
    private EvaluatePopup popupWindow;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Every presenter cast in this class expects an EvaluationPresenter, so an override must still
     * return one.
     */
    protected EvaluationPresenter newPresenter() {
        return new EvaluationPresenter();
    }

    /**
     * Runs on the main thread for EventBus String events; a null, empty or different string leaves
     * the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String action) {
        if (!TextUtils.isEmpty(action) && action.equals(FINISH_ACTION)) {
            finish();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Consumes every touch on the bottom card, so gestures there are not passed to the views
        // behind it.
        llBottom.setOnTouchListener((v, event) -> true);
        // MapView needs onCreate with the saved state before getMap is called or the map is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // initMap must come before loadOrder: the poll's first request goes out at once, and its
        // replies draw on aMap and search through routeSearch.
        initMap();
        initTitleBar();
        // Starts the poll without the loading flag, so the replies never open evaluation tags.
        loadOrder(getIntent(), false);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the screen's intent, which the reloads, confirm, cancel and evaluation read.
        setIntent(intent);
        // Restarts the order poll with the new intent's extras and without the loading flag.
        loadOrder(intent, false);
    }

    /**
     * Missing extras default to 0. Every tick of the poll reuses this one params map, so each
     * request repeats the values and token read here; a new token is picked up only by the next
     * loadOrder.
     */
    private void loadOrder(Intent intent, boolean showLoading) {
        long orderId = intent.getLongExtra("orderId", 0);
        int orderType = intent.getIntExtra("orderType", 0);
        int passengerJourneyId = intent.getIntExtra("passengerJourneyId", 0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("passengerJourneyId", passengerJourneyId);
        params.put("orderType", orderType);
        params.put("orderId", orderId);
        params.put("userType", userType);
        params.put("access_token", GlobalContext.getInstance().getToken());
        // Cancels any earlier poll and sends the first request immediately.
        startOrderPolling(params, showLoading);
    }

    private void initTitleBar() {
        // Draws a transparent status bar with dark icons, and the layout is not fitted to the
        // system windows.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, (v) -> finish());
        ctTitleView.setLeftButtonMargins(DensityUtils.dp2px(this, 5), 0, 0, 0);
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.carpool_main_block_color));
        ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));
    }

    /**
     * Anchor (0.5, 1.0) puts the bottom centre of the icon on the point, so a pin's tip marks the
     * exact spot.
     */
    public void addIconMarker(LatLng latLng, int resId) {
        markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 1.0f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
        markerOptions.position(latLng);
        aMap.addMarker(markerOptions);
    }

    /**
     * 地图一些基本设置
     */
    private void initMap() {
        //缩放的级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Compass, my-location button, zoom controls, rotation and tilt are switched off; panning
        // and pinch zoom stay available.
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        //开启定位图层
        aMap.setMyLocationEnabled(true);
        // 自定义系统定位蓝点
        aMap.setMyLocationStyle(aMap.getMyLocationStyle().myLocationType(5).showMyLocation(false));
        // 自定义地图样式
        aMap.setMapCustomEnable(true);
        // Style file under the app's external storage root; it applies because custom styling is
        // enabled on the line above.
        aMap.setCustomMapStylePath(AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data");
        // Every drive search started by drawRoute reports back to onDriveRouteSearched on this
        // activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

    }

    /**
     * Handles only code 1000. Any other code, or a result with no paths, draws nothing. The step
     * polylines of the first path are joined into one list of points and drawn as one line.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        if (errorCode == 1000) {
            if (driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) return;
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            List<DriveStep> steps = drivePath.getSteps();
            List<LatLng> polylines = new ArrayList<>();
            for (DriveStep step : steps) {
                List<LatLonPoint> points = step.getPolyline();
                for (LatLonPoint point : points) {
                    polylines.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
            // The start point identifies the segment. Driver origin and passenger destination
            // segments are drawn light, and the passenger's own ride from passenger origin is
            // drawn dark blue. If two stored points are equal, the earlier branch wins; a start
            // that matches none of them is not drawn.
            if (driveRouteResult.getDriveQuery().getFromAndTo().getFrom().equals(driverOriginPoint)) {
                drawPolyline(polylines, "#AFE2F9");
            } else if (driveRouteResult.getDriveQuery().getFromAndTo().getFrom().equals(passengerOriginPoint)) {
                drawPolyline(polylines, "#00A0E8");
            } else if (driveRouteResult.getDriveQuery().getFromAndTo().getFrom().equals(passengerDestPoint)) {
                drawPolyline(polylines, "#AFE2F9");
            }
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    /**
     * Starts an asynchronous drive search in default driving mode with the given waypoints, no
     * avoided areas and no avoided road; every caller passes null waypoints. Nothing is drawn
     * until the result reaches onDriveRouteSearched.
     */
    public void drawRoute(LatLonPoint fromPoint, LatLonPoint destPoint, List<LatLonPoint> destPoiNames) {
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，
        // 第四个参数表示避让区域，第五个参数表示避让道路
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, destPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, destPoiNames, null,
                "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Width is 4 dp converted to pixels. The colour must be a string Color.parseColor accepts,
     * such as "#AFE2F9", or parseColor throws.
     */
    public void drawPolyline(List<LatLng> polylines, String color) {
        PolylineOptions options = new PolylineOptions();
        options.addAll(polylines);
        options.width(DensityUtils.dp2px(this, 4));
        options.visible(true);
        options.color(Color.parseColor(color));
        aMap.addPolyline(options);
    }

    /**
     * A null or empty list, or a missing map, leaves the camera where it is. Otherwise the camera
     * jumps to the box around all the points with a padding of 150.
     */
    public void fitMapToPoints(List<LatLng> latLngs) {
        if (latLngs != null && latLngs.size() > 0) {
            if (aMap == null) {
                return;
            }
            bounds = buildLatLngBounds(latLngs);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    /**
     * Builds the smallest box that holds every point; for example, two points end up at opposite
     * corners.
     */
    private LatLngBounds buildLatLngBounds(List<LatLng> latLngs) {
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < latLngs.size(); i++) {
            latLngBoundsBuilder.include(latLngs.get(i));
        }
        return latLngBoundsBuilder.build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger_distance_run;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map state in the same bundle that init later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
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
        // Hands the order poll, the car poll and the countdown to RxHelper.unsubscribe before the
        // map view is destroyed.
        RxHelper.unsubscribe(locationSubscription, pollSubscription, countdownSubscription);
        mapView.onDestroy();
    }

    /**
     * orderDetail is filled by the first order response; every case here except tvGuide reads it,
     * so until then the others do nothing.
     */
    @OnClick({R.id.tvPercentage, R.id.tvHintInfo, R.id.llEvalute, R.id.tvGuide})
    public void OnClick(View v) {
        if (orderDetail == null && v.getId() != R.id.tvGuide) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvPercentage:
                // ACTION_DIAL opens the dialer with the number filled in; it does not start the
                // call.
                IntentUtils.openUri(this, Intent.ACTION_DIAL, "tel:" + orderDetail.getMobile());
                break;
            case R.id.tvHintInfo:
                // Status 2 opens the prepay screen with the order's money, for a result. Statuses
                // 6 and 7 confirm arrival at once. Statuses 3, 4 and 5 first ask through a dialog
                // that names the step the driver has not reached yet. Any other status does
                // nothing.
                if (orderDetail.getOrderStatus() == 2) {
                    long orderId = getIntent().getLongExtra("orderId", 0);
                    ARouter.getInstance().build("/carpool/confirm_prepay").withDouble("prepayMoney", orderDetail.getMoney()).withLong("orderId", orderId).navigation(this, REQUEST_CODE);
                } else if (orderDetail.getOrderStatus() == 6 || orderDetail.getOrderStatus() == 7) {
                    ((EvaluationPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 4, getIntent().getLongExtra("orderId", 0), userType);
                } else if (orderDetail.getOrderStatus() == 3) {
                    showArriveDialog("车主还未开启行程，您确认已到达终点?");
                } else if (orderDetail.getOrderStatus() == 4) {
                    showArriveDialog("车主还未到达起点，您确认已到达终点?");
                } else if (orderDetail.getOrderStatus() == 5) {
                    showArriveDialog("车主还未确认您上车，您确认已到达终点?");
                }
                break;
            case R.id.llEvalute:
                // On a cancelled order (status 9) this row shows the canceller text, so a click
                // does nothing. Otherwise an evaluated order loads its evaluation detail, and an
                // unevaluated one loads the tags for a new evaluation.
                if (orderDetail.getOrderStatus() != 9) {
                    if (orderDetail.isEvaluation()) {
                        long orderId = getIntent().getLongExtra("orderId", 0);
                        ((EvaluationPresenter) presenter).loadEvaluationDetail(GlobalContext.getInstance().getToken(), userType, orderId);
                    } else {
                        ((EvaluationPresenter) presenter).loadEvaluationTags(GlobalContext.getInstance().getToken(), userType);
                    }
                }
                break;
            case R.id.tvGuide:
                // Opens the prepay screen without money or order-id extras; the null check above
                // lets this work before the first reply.
                ARouter.getInstance().build("/carpool/confirm_prepay").navigation(this, REQUEST_CODE);
                break;
        }
    }

    /**
     * A RESULT_OK from the prepay screen (100) or the cancel screen (200) restarts the order poll,
     * so the new status shows at once. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            loadOrder(getIntent(), false);
        } else if (resultCode == RESULT_OK && requestCode == 200) {
            loadOrder(getIntent(), false);
        }
    }

    /**
     * A null reply is ignored and the previous screen stays. Statuses 0, 1 and any value outside 2
     * to 9 update only orderDetail, the title button and the points, leaving the card and map
     * unchanged.
     */
    @Override
    public void onOrderDetail(OrderDetailbean detailbean, boolean showLoading) {
        if (detailbean != null) {
            this.orderDetail = detailbean;
            // The flag is fixed for the whole poll. After the reload from showLoading, every
            // 30-second reply asks for tags again while the OPSLIMIT_TAG2 preference is true.
            if (showLoading && (Boolean) SharedPrefs.get(this, "OPSLIMIT_TAG2", false)) {
                ((EvaluationPresenter) presenter).loadEvaluationTags(GlobalContext.getInstance().getToken(), userType);
            }
            // Must come after orderDetail is set, because updateTopButton reads that field.
            updateTopButton(detailbean);
            // Rebuilt before the dispatch because the drawRoute calls and onDriveRouteSearched
            // read these fields.
            driverOriginPoint = new LatLonPoint(detailbean.getDriverOriginLat(), detailbean.getDriverOriginLng());
            driverDestPoint = new LatLonPoint(detailbean.getDriverDestLat(), detailbean.getDriverDestLng());
            passengerOriginPoint = new LatLonPoint(detailbean.getPassengerOriginLat(), detailbean.getPassengerOriginLng());
            passengerDestPoint = new LatLonPoint(detailbean.getPassengerDestLat(), detailbean.getPassengerDestLng());
            switch (detailbean.getOrderStatus()) {
                case 0: break;
                case 1: break;
                case 2:
                    showPrepayState(detailbean);
                    break;
                case 3: //待车主开始行程
                    showWaitingStart(detailbean);
                    break;
                case 4://待车主抵达
                    showWaitingCarOwner(detailbean);
                    break;
                case 5://车主到达
                    showCarArrived(detailbean);
                    break;
                case 7://行程进行中
                    showTripInProgress(detailbean);
                    break;
                // Statuses 6 and 7 share the same in-progress screen.
                case 6://行程进行中
                    showTripInProgress(detailbean);
                    break;
                case 8://行程结束
                    showTripFinished(detailbean);
                    break;
                case 9://行程取消
                    showTripCancelled(detailbean);
                    break;
            }
        }
    }

    /**
     * Statuses 2 and 3 get a cancel-trip button that opens the cancel screen for result 200 with
     * userType 2, cancelType 2 and the order id from the intent. Every other status gets an empty
     * label and a no-op listener. One check reads orderDetail and the other reads detailbean; from
     * onOrderDetail these are the same object.
     */
    private void updateTopButton(OrderDetailbean detailbean) {
        if (orderDetail.getOrderStatus() == 2 || detailbean.getOrderStatus() == 3) {
            ctTitleView.setRightButton("取消行程", new CustomTransparentTitleView.RightClickListener() {
                @Override
                public void onRightClick(View v) {
                    if (orderDetail == null) return;
                    ARouter.getInstance().build("/carpool/cancel_travel")
                            .withInt("userType", 2)
                            .withInt("cancelType", 2)
                            .withLong("orderId", getIntent().getLongExtra("orderId", 0))
                            .navigation(PassengerDiastanceRunActivity.this, 200);
                }
            });
        }else{
            ctTitleView.setRightButton("", (CustomTransparentTitleView.RightClickListener) (view) -> {});
        }
    }

    /**
     * Each car-position reply replaces the car marker at the reported point.
     */
    @Override
    public void onLatLng(LatLngItem latlngItem) {
        moveCarMarker(new LatLng(latlngItem.getLat(), latlngItem.getLon()));
    }

    /**
     * Acts as a refresh. It stops the car poll, closes the multi-tag popup and restarts the order
     * poll with the loading flag, so the replies may reopen evaluation tags. The car poll starts
     * again only if a later reply has status 4 to 7.
     */
    @Override
    public void showLoading() {
        stopLocationPolling();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        loadOrder(getIntent(), true);
    }

    /**
     * Builds the multi-tag popup from the two tag lists and the current order and shows it at the
     * bottom of the window. Submit sends the advice, score and label with the order id from the
     * intent.
     */
    @Override
    public void onEvaluationTagChildren(List<EvaliationTagChildBean> left, List<EvaliationTagChildBean> right) {
        popupWindow = new EvaluatePopup.Builder(this)
                .setEvaluation(orderDetail, null)
                .setTags(left, right)
                .setListener(new EvaluatePopup.OnSubmitListener() {
                    @Override
                    public void onSubmit(String advice, float score, String label) {
                        long orderId = getIntent().getLongExtra("orderId", 0);
                        ((EvaluationPresenter) presenter).submitEvaluation(advice, orderId, score, label);
                    }
                })
                .setMultiTag(true).build();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Single-tag popup built from the given bean; it is not stored, so showLoading and hideLoading
     * cannot dismiss it.
     */
    @Override
    public void onEvaluationTags(EvaliationTagBean bean) {
        new EvaluatePopup.Builder(this)
                .setMultiTag(false)
                .setEvaluation(orderDetail, bean).build().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same refresh as showLoading, but the car poll keeps running and the reload goes without the
     * loading flag.
     */
    @Override
    public void hideLoading() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        loadOrder(getIntent(), false);
    }

    /**
     * 行程结束状态
     */
    private void showTripFinished(OrderDetailbean detailbean) {
        // The order poll is cancelled first, so this reply is the last one until something calls
        // loadOrder again.
        RxHelper.unsubscribe(pollSubscription);
        ctTitleView.setTitle("行程结束");
        stopLocationPolling();
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        showEvaluationState(detailbean);

    }

    /**
     * 行程已取消状态
     */
    private void showTripCancelled(OrderDetailbean detailbean) {
        // Both polls stop, so the cancelled screen stays as it is until a reload.
        RxHelper.unsubscribe(pollSubscription);
        ctTitleView.setTitle("行程已取消");
        stopLocationPolling();
        showCanceledState(detailbean);
    }

    /**
     * 行程进行中状态
     */
    private void showTripInProgress(OrderDetailbean detailbean) {
        ctTitleView.setTitle("行程中");
        tvHintInfo.setText("确认到达终点");
        tvOrderStatus.setText("到达后点击【确认到达终点】");
        // Every reply restarts the car poll, so a position request follows each order reply within
        // the same tick.
        startLocationPolling(detailbean);
        showOrderInfo(detailbean);
    }

    /**
     * 车主已到达状态
     */
    private void showCarArrived(OrderDetailbean detailbean) {
        ctTitleView.setTitle("车主已抵达");
        tvHintInfo.setText("确认到达终点");
        tvOrderStatus.setText("车主已到达，请及时与车主联系");
        // Same flow as the in-progress screen: the car poll restarts and the order card and map
        // are redrawn.
        startLocationPolling(detailbean);
        showOrderInfo(detailbean);
    }

    /**
     * 待车主抵达状态
     */
    private void showWaitingCarOwner(OrderDetailbean detailbean) {
        ctTitleView.setTitle("待车主抵达");
        tvHintInfo.setText("确认到达终点");
        tvOrderStatus.setText("车主已开始行程，可以在地图上查看实时位置");
        // The driver has set off, so the car poll starts here and the marker follows the car.
        startLocationPolling(detailbean);
        showOrderInfo(detailbean);
    }

    /**
     * 待车主开始行程状态
     */
    private void showWaitingStart(OrderDetailbean detailbean) {
        // Unlike statuses 4 to 7, no car poll starts here, so no car marker is drawn before the
        // driver sets off.
        ctTitleView.setTitle("待车主开始行程");
        tvHintInfo.setText("确认到达终点");
        // The start time is inserted in blue; for example, a startTimeTxt of "08:30" gives
        // 请08:30前到达乘客起点.
        SpanBuilder spl = new SpanBuilder().append("请").appendWithSpans(detailbean.getStartTimeTxt(),
                new ForegroundColorSpan(getResources().getColor(R.color.carpool_main_blue_color))).append("前到达乘客起点");
        tvOrderStatus.setText(spl);
        showOrderInfo(detailbean);
    }

    private void showPrepayState(OrderDetailbean detailbean) {
        ctTitleView.setTitle("预付车费");
        tvOrderStatus.setText("若确认同行，点击【预付车费】");
        tvHintInfo.setText("预付车费");
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        // Unlike showOrderInfo, the plate field shows the car model and tvFullName shows only the
        // name.
        tvLicensePlateNum.setVisibility(View.VISIBLE);
        tvLicensePlateNum.setText(detailbean.getCarModel());
        tvFullName.setText(detailbean.getName());
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvOrderTime.setText(detailbean.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(detailbean.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(detailbean.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(detailbean.getMoney()));
        ImageLoader.loadCircleImage(detailbean.getHeadImage(), ivHead);
        // Clearing removes the previous reply's markers, lines and car marker, so the 30-second
        // refreshes do not pile up drawings; the car marker comes back at the next position reply.
        aMap.clear();
        drawOrderMarkers(detailbean, false);
        // The three segments cover the driver's whole trip: to the pickup, the shared ride, and on
        // to the driver's destination. onDriveRouteSearched colours each one.
        drawRoute(driverOriginPoint, passengerOriginPoint, null);//车主起点->乘客起点
        drawRoute(passengerOriginPoint, passengerDestPoint, null);//乘客起点->乘客终点
        drawRoute(passengerDestPoint, driverDestPoint, null);//乘客终点->车主终点
    }

    /**
     * With isEvaluated false, all four endpoints get markers; with true, used by the finished and
     * cancelled screens, only the passenger's two are drawn. The camera then fits exactly the
     * drawn points.
     */
    private void drawOrderMarkers(OrderDetailbean detailbean, boolean isEvaluated) {
        LatLng carOwnerStartP;
        LatLng carOwnerEndP;
        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (!isEvaluated) {
            carOwnerStartP = new LatLng(detailbean.getDriverOriginLat(), detailbean.getDriverOriginLng());
            addIconMarker(carOwnerStartP, R.mipmap.carpool_icon_carowner_start);
            carOwnerEndP = new LatLng(detailbean.getDriverDestLat(), detailbean.getDriverDestLng());
            addIconMarker(carOwnerEndP, R.mipmap.carpool_icon_carowner_end);
            latLngs.add(carOwnerStartP);
            latLngs.add(carOwnerEndP);
        }
        LatLng passengerStartP = new LatLng(detailbean.getPassengerOriginLat(), detailbean.getPassengerOriginLng());
        addIconMarker(passengerStartP, R.mipmap.carpool_icon_passenger_start);
        LatLng passengerEndP = new LatLng(detailbean.getPassengerDestLat(), detailbean.getPassengerDestLng());
        addIconMarker(passengerEndP, R.mipmap.carpool_icon_passenger_end);
        latLngs.add(passengerStartP);
        latLngs.add(passengerEndP);
        fitMapToPoints(latLngs);
    }


    /**
     * 订单行程信息展示
     */
    public void showOrderInfo(OrderDetailbean detailbean) {
        // Shared card and map refresh for statuses 3 to 7; tvFullName reads, for example, "Model ·
        // Name".
        tvLicensePlateNum.setVisibility(View.VISIBLE);
        tvLicensePlateNum.setText(detailbean.getCarNo());
        tvFullName.setText(String.format("%s · %s", detailbean.getCarModel(), detailbean.getName()));
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvPercentage.setVisibility(View.VISIBLE);
        tvPercentage.setBackgroundResource(R.mipmap.carpool_icon_call);
        tvOrderTime.setText(detailbean.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(detailbean.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(detailbean.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(detailbean.getMoney()));
        ImageLoader.loadCircleImage(detailbean.getHeadImage(), ivHead);
        aMap.clear();
        drawOrderMarkers(detailbean, false);
        drawRoute(driverOriginPoint, passengerOriginPoint, null);//车主起点->乘客起点
        drawRoute(passengerOriginPoint, passengerDestPoint, null);//乘客起点->乘客终点
        drawRoute(passengerDestPoint, driverDestPoint, null);//乘客终点->车主终点
    }

    public void showEvaluationState(OrderDetailbean detailbean) {
        // On the finished-trip card, the evaluation row shows only while the OPSLIMIT_TAG2
        // preference is true, and its text says whether an evaluation was already submitted.
        llStateInfo.setVisibility(View.GONE);
        //查询是否开启乘客评价权限
        if ((Boolean) SharedPrefs.get(this, "OPSLIMIT_TAG2", false)) {
            llEvalute.setVisibility(View.VISIBLE);
        } else {
            llEvalute.setVisibility(View.GONE);
        }
        if (detailbean.isEvaluation()) {
            tvEvaluateText.setText(new SpanBuilder()
                    .append("您的评价已提交,").appendWithSpans("点击查看", new ForegroundColorSpan
                            (getResources().getColor(R.color.carpool_main_blue_color))));
        } else {
            tvEvaluateText.setText(new SpanBuilder()
                    .appendWithSpans("评价车主", new ForegroundColorSpan
                            (getResources().getColor(R.color.carpool_normal_wait))));
        }
        ImageLoader.loadCircleImage(detailbean.getHeadImage(), ivHead);
        tvLicensePlateNum.setVisibility(View.VISIBLE);
        tvLicensePlateNum.setText(detailbean.getCarNo());
        tvFullName.setText(String.format("%s·%s", detailbean.getCarModel(), detailbean.getName()));
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        // Compares the expiry with the current epoch milliseconds. Before the expiry, the
        // countdown hides the call button when the moment comes; after it, the button is hidden
        // now.
        if (Calendar.getInstance().getTimeInMillis() < detailbean.getMobileExpiryTime()) {
            startCountdown(detailbean.getMobileExpiryTime());
        } else {
            tvPercentage.setVisibility(View.GONE);
        }
        tvOrderTime.setText(detailbean.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(detailbean.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(detailbean.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(detailbean.getMoney()));
        aMap.clear();
        drawOrderMarkers(detailbean, true);
        // Only the passenger's own segment is drawn. It starts at the passenger origin, so
        // onDriveRouteSearched draws it dark blue.
        drawRoute(passengerOriginPoint, passengerDestPoint, null);
    }

    public void showCanceledState(OrderDetailbean detailbean) {
        // The row is always visible here and shows the canceller description instead of an
        // evaluation prompt; the call button is left as it was.
        llStateInfo.setVisibility(View.GONE);
        llEvalute.setVisibility(View.VISIBLE);
        tvEvaluateText.setText(detailbean.getCancelerDesc());
        ImageLoader.loadCircleImage(detailbean.getHeadImage(), ivHead);
        tvLicensePlateNum.setVisibility(View.VISIBLE);
        tvLicensePlateNum.setText(detailbean.getCarNo());
        tvFullName.setText(String.format("%s·%s", detailbean.getCarModel(), detailbean.getName()));
        tvEvaluate.setText(String.valueOf(orderDetail.getScore()));
        tvOrderTime.setText(detailbean.getStartTimeTxt());
        tvStartPoint.setText(StringUtils.substringCityChar(detailbean.getOriginAddress()));
        tvEndPoint.setText(StringUtils.substringCityChar(detailbean.getDestAddress()));
        llMoney.setVisibility(View.VISIBLE);
        tvPayment.setText(String.valueOf(detailbean.getMoney()));
        aMap.clear();
        drawOrderMarkers(detailbean, true);
        drawRoute(passengerOriginPoint, passengerDestPoint, null);
    }

    /**
     * 开启定位轮巡
     */
    public void startLocationPolling(OrderDetailbean detailbean) {
        // Cancels any earlier car poll, then asks for the car's position at once and every 30
        // seconds, using the car id from detailbean as captured now. The ticks run on the
        // interval's scheduler, not the main thread. Errors are swallowed, and an error also ends
        // the poll.
        RxHelper.unsubscribe(locationSubscription);
        locationSubscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe((aLong) -> {
                    if (presenter != null) {
                        ((EvaluationPresenter) presenter).loadLatLngItem(GlobalContext.getInstance().getToken(), detailbean.getCarId());
                    }
                }, (e) -> {
                });
    }

    /**
     * 停止定位
     */
    public void stopLocationPolling() {
        // Does nothing when no poll was started or it has already ended.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    /**
     * 取消
     */
    private void cancelOrder() {
        showModalLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("userType", 2);
        new InvitationHelper(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object params) {
                closeModalLoading();
                if (success) {
                    setResult(1001);
                    finish();
                } else {
                    toastL(String.valueOf(params));
                }
            }
        }).requestInvitation(params);
    }

    /**
     * 是否到达弹框
     */
    public void showArriveDialog(String info) {
        // Confirming sends the same confirm request as the direct path for statuses 6 and 7, then
        // closes the dialog; "还未到达" only closes it. Each call stores a new dialog in the field.
        dialog = new CancelDialog(this, info, "还未到达", "确认到达");
        dialog.setListener(new CancelDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(CancelDialog dialog) {
                ((EvaluationPresenter) presenter).confirmOrder(GlobalContext.getInstance().getToken(), 4, getIntent().getLongExtra("orderId", 0), userType);
                dialog.dismiss();
            }

            @Override
            public void onCancel(CancelDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes the old car marker first so only one car shows; it uses the same bottom-centre
     * anchor as the endpoint pins.
     */
    public void moveCarMarker(LatLng latLng) {
        if (carMarker != null) {
            carMarker.remove();
        }
        carMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carpool_icon_car)));
    }

    /**
     * 行程订单详情轮巡
     */
    public void startOrderPolling(final HashMap<String, Object> params, final boolean showLoading) {
        // Cancels the previous poll, then requests the order at once and every 30 seconds,
        // delivering each tick on the main thread. The params map and showLoading flag stay fixed
        // for the poll's whole life. Errors are swallowed and end the poll.
        RxHelper.unsubscribe(pollSubscription);
        pollSubscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    if (presenter != null) {
                        ((EvaluationPresenter) presenter).showOrderDetail(params, showLoading);
                    }
                }, (e) -> {
                });
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(final long time) {
        RxHelper.unsubscribe(countdownSubscription);
        // interval(period, unit) waits one full period before its first tick, and the period here
        // is the number of whole seconds until time. The first tick emits 0 and hides the call
        // button at expiry, and take(5) then lets four more ticks pass. Example: an expiry 90 s
        // away hides the button after 90 s and completes after 450 s.
        countdownSubscription = Observable.interval(time / 1000 - Calendar.getInstance().getTimeInMillis() / 1000, TimeUnit.SECONDS)
                .take(5).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onTick((Long) o);

                    }

                    public void onTick(Long aLong) {
                        // Only the first tick has value 0, so later ticks change nothing.
                        if (aLong == 0) {
                            tvPercentage.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
