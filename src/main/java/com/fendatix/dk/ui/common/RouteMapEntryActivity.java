/*
 * Shows a destination POI on an AMap map and lets the user pick a way to travel there. init reads
 * the destination and city from the intent, sets up the map and route search once, and starts a
 * one-shot location request. The first successful fix adds the own-position marker, then moves to
 * and marks the destination and zooms in shortly after. The three panels open RouteMapListActivity
 * with the current position, destination, city and a panel index. A bus query can be sent through
 * searchBusRoute, and its answer comes back to onBusRouteSearched.
 */
package com.fendatix.dk.ui.common;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;

import java.util.Date;

/**
 * Registered in setupMap and startLocation as its own marker, info window, location and route
 * search listener.
 */
public class RouteMapEntryActivity extends DkBaseActivity implements View.OnClickListener,AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,AMap.OnMarkerClickListener,RouteSearch.OnRouteSearchListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_location)
    ImageButton btnLocation;
    @BindView(R.id.first_panel)
    LinearLayout firstPanel;
    @BindView(R.id.second_panel)
    FrameLayout secondPanel;
    @BindView(R.id.third_panel)
    FrameLayout thirdPanel;
    private AMap aMap;
    private MapView mapView;
    /**
     * myLocationMarker stays null until the first fix; while it is null, onLocationChanged takes
     * the branch that calls moveToDestination.
     */
    private Marker destinationMarker = null,myLocationMarker=null;
    private MarkerOptions markerOptions;
    /**
     * myLocationPoi stays null until a fix arrives, and the panels pass it as the starting point.
     */
    private PoiItem toPoi,myLocationPoi;
    private Handler handler=new Handler();
    private ValueAnimator cameraAnimator=null;
    private RouteSearch routeSearch;
    private String city;
    /**
     * Holds the last bus search answer that had at least one path.
     */
    private BusRouteResult busRouteResult;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    /**
     * The POI must carry a LatLonPoint, because the first location fix builds the destination
     * coordinate from it. The city is passed on to the route list and the bus query.
     */
    public static Intent createIntent( PoiItem poi,String city) {
        Intent intent = new Intent(GlobalContext.getInstance(), RouteMapEntryActivity.class);
        intent.putExtra("to", poi);
        intent.putExtra("city",city);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        toPoi=getIntent().getParcelableExtra("to");
        city=getIntent().getStringExtra("city");
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        ensureMap();
        // Location starts at once. ensureMap must run first, because the fix handler draws markers
        // on aMap.
        startLocation();
    }
    /**
     * Creates a new client for one high-accuracy fix with address lookup and a 15000 ms HTTP
     * timeout, and the result arrives in onLocationChanged. Each call replaces locationClient.
     */
    private void startLocation(){
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(15000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }
    private void setupMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        // The route search is created here, so searchBusRoute depends on ensureMap having run.
        routeSearch=new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void ensureMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }
    /**
     * Centres on the destination at once, adds its marker titled with the POI snippet and opens
     * its info window. 300 ms later, a 500 ms animation zooms to level 17. Its only call site is
     * the first-fix branch of onLocationChanged.
     */
    private void moveToDestination(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        markerOptions=new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker));
        markerOptions.position(latLng);
        markerOptions.title(toPoi.getSnippet());
        destinationMarker = aMap.addMarker(markerOptions);
        // The window is built by getInfoWindow, the adapter registered in setupMap, which renders
        // the title set above.
        destinationMarker.showInfoWindow();
        handler.postDelayed(()->{
            CameraUpdate cameraUpdate=CameraUpdateFactory.zoomTo(17);
            aMap.animateCamera(cameraUpdate,500,null);
        },300);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        // The location client is released here. onDestroy calls stopLocation as well.
        stopLocation();
    }
    /**
     * The fields are nulled after onDestroy, so later calls, for example from onDestroy after
     * onSaveInstanceState, do nothing.
     */
    private void stopLocation(){
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    @Override
    protected void onDestroy() {
        // The location client is released before the base class and the map are destroyed.
        stopLocation();
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null result with error code 0 counts as a fix; anything else shows the GPS
        // toast.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            myLocationPoi = new PoiItem("2", new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), "我的位置", "我的位置");
            // A later fix, such as one from the locate button, only moves this marker and
            // recentres the camera; the destination marker is not added again.
            if(myLocationMarker!=null) {
                myLocationMarker.setPosition(latLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }else {
                MarkerOptions markerOptions=new MarkerOptions();
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
                markerOptions.position(latLng);
                myLocationMarker= aMap.addMarker(markerOptions);
                // This runs after the own marker is added, so the camera ends on the destination
                // rather than on the user.
                moveToDestination(new LatLng(toPoi.getLatLonPoint().getLatitude(),toPoi.getLatLonPoint().getLongitude()));
            }
        }else {
            toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    /**
     * Panels 0, 1 and 2 pass their index to RouteMapListActivity along with myLocationPoi, which
     * is still null if no fix has arrived. Ids without a case are ignored.
     */
    @Override
    @OnClick({R.id.btn_back,R.id.btn_location,R.id.first_panel,R.id.second_panel,R.id.third_panel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_location:
                toastS("正在为您定位");
                startLocation();
                break;
            case R.id.first_panel:
                startActivity(RouteMapListActivity.newIntent(myLocationPoi,toPoi,city,0));
                break;
            case R.id.second_panel:
                startActivity(RouteMapListActivity.newIntent(myLocationPoi,toPoi,city,1));
                break;
            case R.id.third_panel:
                startActivity(RouteMapListActivity.newIntent(myLocationPoi,toPoi,city,2));
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_map_entry;
    }

    /**
     * Consumes the click and only recentres the camera; unlike RouteMapActivity, it does not
     * toggle the info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view for every request and fills it from the marker title;
        // getInfoContents builds the same view.
        View view = getLayoutInflater().inflate(R.layout.map_poi_address_map_layout, null);
        renderInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.map_poi_address_map_layout, null);
        renderInfoWindow(marker, view);
        return view;

    }
    /**
     * TextUtils.isEmpty also covers null, so a marker without a title gets an empty label instead
     * of stale text.
     */
    public void renderInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.address_text));
        if (!TextUtils.isEmpty(title)) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
    }
    /**
     * The query is sent asynchronously with the city from the intent, and the answer arrives in
     * onBusRouteSearched through the listener registered in setupMap.
     */
    public void searchBusRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0,city,0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
    }
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Only code 1000 is treated as a completed search. Codes 27 and 32 get their own toasts,
        // and every other code gets the generic one.
        if (errorCode == 1000) {
            // A null result or an empty path list shows the no-result toast and leaves
            // busRouteResult unchanged.
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                busRouteResult= result;
                // Only the first path in the result is read.
                BusPath busPath = busRouteResult.getPaths()  .get(0);
                Date startDate=new Date();
            } else  {
                toastS( "没有结果");
            }
        } else if (errorCode == 27) {
            toastS("网络错误") ;
        } else if (errorCode == 32) {
            toastS("密钥错误") ;
        } else {
            toastS("其他错误") ;
        }
    }
    /**
     * Required by OnRouteSearchListener. This class sends only bus queries, so the drive, walk and
     * ride callbacks have nothing to handle.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

}
