/*
 * Shows one driver's journey on an AMap map and lets the user invite that driver. init injects the
 * two journey ids, asks OrderCouponPresenter for the order detail, and sets up the title bar, the
 * invite button and the map. The detail comes back through onResult, which stores four route
 * points and passes the bean to showJourneyDetail. That method fills the text views, places
 * markers, fits the camera and starts three asynchronous drive searches, which
 * onDriveRouteSearched draws as coloured polylines. The MapView gets each lifecycle call forwarded
 * to it, and a posted FINISH_ACTIVITY string closes the screen.
 */
package com.fendatix.dk.carpool.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.carpool.widget.CancelDialog;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/carpool/carowner_info")
public class CarOwnerJourneyInfoActivity extends DkBaseActivity
    implements AMapLocationListener, RouteSearch.OnRouteSearchListener, CouponView {
  /**
   * Filled from Intent extras by ARouter inject in init. Both ids go into the detail request and
   * the invitation; only the passenger id is used to cancel.
   */
  @Autowired long driverJourneyId;
  @Autowired long passengerJourneyId;
  @BindView(R.id.mapView) MapView mapView;
  /**
   * Posting this string to finishiThisActivity closes the screen.
   */
  public static final String finishActivityAction = "FINISH_ACTIVITY";
  @BindView(R.id.imgLocation) ImageView imgLocation;
  @BindView(R.id.ctTitleView) CustomTransparentTitleView ctTitleView;
  @BindView(R.id.llBottom) LinearLayout llBottom;
  @BindView(R.id.ivHead) ImageView ivHead;
  @BindView(R.id.tvFullName) TextView tvFullName;
  @BindView(R.id.tvEvaluate) TextView tvScore;
  @BindView(R.id.tv_carpool_percent) TextView tvCarPercent;
  @BindView(R.id.tvLicensePlateNum) TextView tvLicensePlateNum;
  @BindView(R.id.tvOrderTime) TextView tvTimeAndNum;
  @BindView(R.id.tvStartPoint) TextView tvStartPoint;
  @BindView(R.id.tvStartPointDistance) TextView tvStartPointDistance;
  @BindView(R.id.tvEndPoint) TextView tvEndPoint;
  @BindView(R.id.tvEndPointDistance) TextView tvEndPointDistance;
  @BindView(R.id.tv_hint) TextView tvHint;
  @BindView(R.id.tv_hint_text) TextView tvHintText;

  /**
   * Stored by fitRouteBounds and reused by the location button to recentre. It is null until the
   * first fit.
   */
  private LatLngBounds routeBounds;
  /**
   * The four stops of the shared trip, built in onResult from the detail bean.
   * onDriveRouteSearched also compares them with each search origin to pick a line colour.
   */
  private LatLonPoint driverOriginPoint;
  private LatLonPoint driverDestPoint;
  private LatLonPoint passengerOriginPoint;
  private LatLonPoint passengerDestPoint;

  private AMap map;
  private MarkerOptions markerOptions;
  private AMapLocationClient locationClient;
  private AMapLocationClientOption locationOption;
  /**
   * Created in configureMap with this activity as its listener, so every drive search result comes
   * back to onDriveRouteSearched.
   */
  private RouteSearch routeSearch;

  protected OrderCouponPresenter buildPresenter() {
    return new OrderCouponPresenter();
  }

  @Override protected BasePresenter createPresenter() {
    return buildPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_car_owner_info;
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The MapView needs the saved state forwarded to it to keep its own state when the activity is
    // recreated.
    mapView.onSaveInstanceState(outState);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void init(Bundle savedInstanceState) {
    // Injection runs first so the journey ids are set before requestJourneyDetail puts them in the
    // request. The request is asynchronous, and its result reaches showJourneyDetail, which draws
    // with the map and routeSearch that initMap creates at the end of init.
    ARouter.getInstance().inject(this);
    super.init(savedInstanceState);
    mapView.onCreate(savedInstanceState);
    requestJourneyDetail();
    setupInviteClick();
    initTitleBar();
    initMap();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)  public void finishiThisActivity(
      String action) {
    // The empty check also covers a null action, and any other string posted is ignored.
    if (!TextUtils.isEmpty(action) && action.equals(finishActivityAction)) {
      finish();
    }
  }

  private void initTitleBar() {
    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
    // The back arrow only finishes the activity; it sets no result code.
    ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> {
      finish();
    });
    ctTitleView.setLeftButtonMargins(DensityUtils.dip2px(this, 5), 0, 0, 0);
    ctTitleView.setTitle("车主行程");
    ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));
    // Returning true consumes every touch on the bottom panel, so drags there don't reach the
    // views behind it, such as the map.
    llBottom.setOnTouchListener((v, event) -> true);
  }

  private void requestJourneyDetail() {
    // onResult closes this loading dialog whether or not the request succeeds.
    showModalLoading();
    HashMap<String, Object> params = new HashMap<>();
    params.put("driverJourneyId", driverJourneyId);
    params.put("passengerJourneyId", passengerJourneyId);
    params.put("userType", 2);
    params.put("orderType", 1);
    params.put("access_token", GlobalContext.getInstance().getToken());
    ((OrderCouponPresenter) presenter).loadOrderDetail(params);
  }

  private void showJourneyDetail(OrderDetailbean item) {
    // A null bean leaves every view in its layout state, and no markers or routes are drawn.
    if (item == null) return;
    tvLicensePlateNum.setVisibility(View.VISIBLE);
    tvStartPointDistance.setVisibility(View.VISIBLE);
    tvEndPointDistance.setVisibility(View.VISIBLE);
    tvCarPercent.setText(item.getCarpoolPercent() + "顺路");
    tvEndPoint.setText(StringUtils.substringCityChar(item.getDestAddress()));
    tvEndPointDistance.setText(item.getDestDistance());
    tvFullName.setText(item.getName());
    // Appending "" turns the numeric score into text for setText.
    tvScore.setText(item.getScore() + "");
    tvStartPoint.setText(StringUtils.substringCityChar(item.getOriginAddress()));
    tvStartPointDistance.setText(item.getOriginDistance());
    tvTimeAndNum.setText(item.getStartTimeTxt() + "·可搭" + item.getCarpoolNum() + "人");
    tvHintText.setText(R.string.txt_looking_for_passenger);
    tvLicensePlateNum.setText(item.getCarModel());
    ImageLoader.loadCircleImage(item.getHeadImage(), ivHead);
    tvHint.setText(R.string.txt_invitation_to_order);
    // The click listener checks the selected state. An invitable driver shows the invite text
    // selected; otherwise the button is deselected and shows the already-invited text, so clicks
    // on it do nothing.
    if (item.isInvite()) {
      tvHint.setSelected(true);
    } else {
      tvHint.setSelected(false);
      tvHint.setText(R.string.txt_invited);
    }
    // Passing false makes drawJourneyRoutes mark the driver's two stops as well, so the camera
    // frames all four points.
    drawJourneyRoutes(item, false);
    // The three searches cover driver start to pickup, pickup to drop-off, and drop-off to driver
    // end. Each answer arrives separately in onDriveRouteSearched, in any order, and is coloured
    // by its start point.
    planDriveRoute(driverOriginPoint, passengerOriginPoint, null);
    planDriveRoute(passengerOriginPoint, passengerDestPoint, null);
    planDriveRoute(passengerDestPoint, driverDestPoint, null);
  }

  /**
   * 开始搜索路径规划方案
   */
  public void planDriveRoute(LatLonPoint src, LatLonPoint dst, List<LatLonPoint> wayPoint) {
    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(src, dst);
    // Passes drive mode 0, the optional way points, no avoid areas and an empty avoid road. The
    // route is delivered to the listener set in configureMap, not returned here.
    final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayPoint, null, "");
    routeSearch.calculateDriveRouteAsyn(query);
  }

  private void showCancelDialog() {
    final CancelDialog dialog = new CancelDialog(this);
    // Cancel only dismisses the dialog; confirm sends the cancellation request.
    dialog.setListener(new CancelDialog.OnDialogActionListener() {
      @Override
      public void onCancel(CancelDialog dialog) {
        dialog.dismiss();
      }

      @Override
      public void onConfirm(CancelDialog dialog) {
        cancelJourney();
      }
    });
    dialog.show();
  }

  private void cancelJourney() {
    showModalLoading();
    final HashMap<String, Object> params = new HashMap<>();
    params.put("access_token", GlobalContext.getInstance().getToken());
    // Only the passenger journey is cancelled; the driver id is not sent.
    params.put("journeyId", passengerJourneyId);
    params.put("userType", 2);
    params.put("cancelType", 1);
    new InvitationHelper(new ResultCallback() {
      @Override public void onResult(boolean success, Object data) {
        closeModalLoading();
        // On success the screen closes with result code 1001 for the caller. On failure the
        // callback data is shown in a long toast through String.valueOf, so a null shows as the
        // text null.
        if (success) {
          setResult(1001);
          finish();
        } else {
          toastL(String.valueOf(data));
        }
      }
    }).requestInvitation(params);
  }

  private void initMap() {
    // An existing map object is kept. configureMap must run before anything is drawn, because it
    // also creates routeSearch.
    if (map == null) {
      map = mapView.getMap();
    }
    configureMap();
    startLocating();
  }

  private void startLocating() {
    locationClient = new AMapLocationClient(this);
    locationOption = new AMapLocationClientOption();
    locationOption.setNeedAddress(true);
    // Requests a single fix with address lookup, high accuracy and a 15 000 ms network timeout;
    // the fix arrives in onLocationChanged.
    locationOption.setOnceLocation(true);
    locationOption.setHttpTimeOut(15 * 1000);
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    locationClient.setLocationListener(this);
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  private void configureMap() {
    // Starts at zoom level 15 until fitRouteBounds moves the camera to the route.
    map.moveCamera(CameraUpdateFactory.zoomTo(15f));
    map.getUiSettings().setCompassEnabled(false);
    map.getUiSettings().setMyLocationButtonEnabled(false);
    map.getUiSettings().setZoomControlsEnabled(false);
    map.getUiSettings().setRotateGesturesEnabled(false);
    map.getUiSettings().setTiltGesturesEnabled(false);
    map.setMyLocationEnabled(true);
    map.setMyLocationStyle(map.getMyLocationStyle().myLocationType(5).showMyLocation(false));
    map.setMapCustomEnable(true);
    // The map style is read from a style.data file at the app's external storage root.
    map.setCustomMapStylePath(
        AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data"); // Set the custom style file
    routeSearch = new RouteSearch(this);
    routeSearch.setRouteSearchListener(this);
  }

  public void addMarker(LatLng point, int drawableResId) {
    markerOptions = new MarkerOptions();
    // The anchor (0.5, 1) puts the bottom centre of the icon on the point, so a pin's tip marks
    // the exact stop. markerOptions is replaced on each call.
    markerOptions.anchor(0.5f, 1f);
    markerOptions.icon(BitmapDescriptorFactory.fromResource(drawableResId));
    markerOptions.position(point);
    map.addMarker(markerOptions);
  }

  public void drawPolyline(List<LatLng> polylineData, String color) {
    PolylineOptions polylineOptions = new PolylineOptions();
    polylineOptions.addAll(polylineData);
    // The 4 dp width is converted to pixels. Color.parseColor throws IllegalArgumentException on a
    // malformed colour string, such as one without the leading #.
    polylineOptions.width(DensityUtils.dip2px(this, 4));
    polylineOptions.visible(true);
    polylineOptions.color(Color.parseColor(color));
    map.addPolyline(polylineOptions);
  }

  @Override public void onLocationChanged(AMapLocation aMapLocation) {
    final LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume, onPause and onDestroy are forwarded to the MapView, as onCreate and
    // onSaveInstanceState are, so it can manage its rendering.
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

  public void fitRouteBounds(List<LatLng> bounds) {
    // A null or empty list, or a map that is not set yet, leaves both the camera and routeBounds
    // unchanged.
    if (bounds == null || bounds.size() <= 0) return;
    if (map == null) return;
    routeBounds = buildBounds(bounds);
    // 150 is the padding in pixels kept between the box and the map edge.
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 150));
  }

  /**
   * The box grows to hold each point. For example, stops at latitudes 30.1 and 30.3 give a box
   * from 30.1 to 30.3, and a single point gives a box of zero size.
   */
  private LatLngBounds buildBounds(List<LatLng> bounds) {
    LatLngBounds.Builder builder = LatLngBounds.builder();
    for (int i = 0; i < bounds.size(); i++) {
      builder.include(bounds.get(i));
    }
    return builder.build();
  }

  @OnClick(R.id.imgLocation) public void onImgLocation() {
    // Does nothing until a detail has been shown and fitRouteBounds has stored a box.
    if (routeBounds == null) return;
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 150));
  }

  /**
   * Presenter callback for the detail request. On failure it only hides the loading dialog, so the
   * screen stays empty. On success obj is cast to OrderDetailbean, and any other type throws
   * ClassCastException.
   */
  @Override public void onResult(boolean success, Object obj) {
    closeModalLoading();
    if (success) {
      OrderDetailbean item = (OrderDetailbean) obj;
      // The points must be stored before showJourneyDetail runs, because it passes them to
      // planDriveRoute and onDriveRouteSearched compares against them later.
      driverOriginPoint = new LatLonPoint(item.getDriverOriginLat(), item.getDriverOriginLng());
      driverDestPoint = new LatLonPoint(item.getDriverDestLat(), item.getDriverDestLng());
      passengerOriginPoint =
          new LatLonPoint(item.getPassengerOriginLat(), item.getPassengerOriginLng());
      passengerDestPoint =
          new LatLonPoint(item.getPassengerDestLat(), item.getPassengerDestLng());
      showJourneyDetail(item);
    }
  }

  private void setupInviteClick() {
    tvHint.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An invite is sent only while the button is selected. This blocks a second request after
        // one succeeds, and blocks requests for a driver who can't be invited.
        if (tvHint.isSelected()) {
          showModalLoading();
          sendInvite();
        }
      }
    });
  }

  private void sendInvite() {
    showModalLoading();
    new InvitationHelper((success, data) -> {
      closeModalLoading();
      if (success) {
        // Deselecting the button blocks further clicks, and result code 1101 is left for the
        // caller.
        tvHint.setSelected(false);
        tvHint.setText(R.string.txt_invited);
        setResult(1101);
      } else {
        toastL(String.valueOf(data));
      }
    }).createInvitationOrder(driverJourneyId, passengerJourneyId, 0.0, 2);
  }

  private void drawJourneyRoutes(OrderDetailbean item, boolean planRoute) {
    // Collects the marker positions so the camera can frame them. With planRoute true, only the
    // two passenger stops are marked and framed.
    List<LatLng> points = new ArrayList<>();
    LatLng start;
    LatLng end;
    if (!planRoute) {
      start = new LatLng(item.getDriverOriginLat(), item.getDriverOriginLng());
      addMarker(start, R.mipmap.carpool_icon_carowner_start);
      end = new LatLng(item.getDriverDestLat(), item.getDriverDestLng());
      addMarker(end, R.mipmap.carpool_icon_carowner_end);
      points.add(start);
      points.add(end);
    }
    start = new LatLng(item.getPassengerOriginLat(), item.getPassengerOriginLng());
    addMarker(start, R.mipmap.carpool_icon_passenger_start);
    end = new LatLng(item.getPassengerDestLat(), item.getPassengerDestLng());;
    addMarker(end, R.mipmap.carpool_icon_passenger_end);
    points.add(start);
    points.add(end);
    fitRouteBounds(points);
  }

  @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

  @Override public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    // Only errorCode 1000 is drawn; any other code, or a result without paths, draws nothing.
    if (errorCode == 1000) {
      if (result.getPaths() == null || result.getPaths().isEmpty()) return;
      // Only the first suggested path is used. The polylines of its steps are joined into one
      // point list in step order.
      final List<DriveStep> steps = result.getPaths().get(0).getSteps();
      final List<LatLng> latLngs = new ArrayList<>();
      for (DriveStep driveStep : steps) {
        for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
          final LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
          latLngs.add(latLng);
        }
      }
      // The colour is chosen by matching the query origin against the stored stops: the segments
      // before pickup and after drop-off are light, and the shared ride is darker. If two stops
      // share coordinates, the first matching branch wins.
      if (result.getDriveQuery().getFromAndTo().getFrom().equals(driverOriginPoint)) {
        drawPolyline(latLngs, "#AFE2F9");
      } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerOriginPoint)) {
        drawPolyline(latLngs, "#00A0E8");
      } else if (result.getDriveQuery().getFromAndTo().getFrom().equals(passengerDestPoint)) {
        drawPolyline(latLngs, "#AFE2F9");
      }
    }
  }

  @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

  }

  @Override public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

  }

  /**
   * CouponView callback; this screen ignores coupon data.
   */
  @Override public void onCoupon(CouponItemCarpoolData item) {

  }
}
