/*
 * Shows one already-planned route on an AMap map. The caller packs start and end POIs plus a bus,
 * walk or drive Path into the intent. init reads them back, sets up the map once, and one second
 * later draws the route, fills the time, length and summary texts, and gives the sliding drawer a
 * step list. The drawer's open and close listeners swap the arrow icons and the list's visibility.
 * The locate button starts a one-shot location request whose result adds or moves the own-position
 * marker, while the MapView and location client follow the activity lifecycle.
 */
package com.fendatix.dk.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.WalkPath;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.TimeFormatter;
import com.fendatix.dk.util.route.BusRouteDrawer;
import com.fendatix.dk.util.route.DriveRouteDrawer;
import com.fendatix.dk.util.route.WalkRouteDrawer;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.BusStepAdapter;
import com.fendatix.dk.ui.adapter.DriveStepAdapter;
import com.fendatix.dk.ui.adapter.WalkStepAdapter;

/**
 * Acts as its own listener for marker clicks, the info window adapter, info window clicks and
 * location results, registered in setupMap and startLocation.
 */
public class RouteMapActivity extends DkBaseActivity implements View.OnClickListener,AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,AMap.OnMarkerClickListener{
    private AMap aMap;
    private MapView mapView;
    /**
     * Null until the first successful fix; onLocationChanged uses this to choose between adding a
     * marker and moving the existing one.
     */
    private Marker myLocationMarker=null;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    private PoiItem fromPoi, toPoi,myLocationPoi;
    /**
     * Route read from the intent; its runtime subtype picks which summary, step adapter and drawer
     * showRouteDetails uses.
     */
    private Path path;
    /**
     * Created while the activity is constructed on the main thread, so the delayed
     * showRouteDetails call also runs on the main thread.
     */
    private Handler handler=new Handler();
    @BindView(R.id.above_arror)
    ImageView imgViewAbove;
    @BindView(R.id.below_arror)
    ImageView imgViewBelow;
    @BindView(R.id.road)
    TextView txtRoad;
    @BindView(R.id.time)
    TextView txtTime;
    @BindView(R.id.length)
    TextView txtLength;
    @BindView(R.id.sliding)
    SlidingDrawer slidingDrawer;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Callers must pass non-null from and to POIs, because showRouteDetails reads both coordinates
     * for any bus, walk or drive path. The values travel as parcelable extras under the keys that
     * init reads back.
     */
    public static Intent createIntent( PoiItem from, PoiItem to,Path path) {
        Intent intent = new Intent(GlobalContext.getInstance(), RouteMapActivity.class);
        intent.putExtra("to", to);
        intent.putExtra("from",from);
        intent.putExtra("path",path);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        fromPoi=getIntent().getParcelableExtra("from");
        toPoi =getIntent().getParcelableExtra("to");
        path=getIntent().getParcelableExtra("path");
        mapView = findViewById(R.id.map);
        // MapView needs the create call forwarded with the saved state before ensureMap calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        ensureMap();
        // Runs once, one second later, after ensureMap has set up aMap, and reads path, fromPoi
        // and toPoi from the fields filled above.
        handler.postDelayed(this::showRouteDetails,1000);
        // The open and close listeners below are not yet attached when this toggle runs, so they
        // do not fire for it; the arrows and list keep their layout visibility until the user
        // moves the drawer.
        slidingDrawer.toggle();
        // Closed drawer shows the up arrow and hides the down arrow and step list; the open
        // listener below does the reverse.
        slidingDrawer.setOnDrawerCloseListener(()->{
            imgViewAbove.setVisibility(View.VISIBLE);
            imgViewBelow.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        });
        slidingDrawer.setOnDrawerOpenListener(()->{
            imgViewAbove.setVisibility(View.GONE);
            imgViewBelow.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);

        });
    }
    /**
     * Builds a fresh client for a single high-accuracy fix with address lookup and a 15000 ms HTTP
     * timeout, and the answer arrives in onLocationChanged. Each call replaces locationClient, and
     * stopLocation releases whichever client the field holds at that time.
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
    private void showRouteDetails() {
        txtTime.setText(TimeFormatter.formatMinutes(path.getDuration()));
        // The distance is divided by 1000 before formatting, so a distance of 3000 is shown as 3
        // through the route_item_miles string.
        txtLength.setText(String.format(getResources().getString( R.string.route_item_miles),path. getDistance() / 1000));
        // These are three independent ifs. BusPath, WalkPath and DrivePath are separate Path
        // subclasses, so at most one branch runs, and any other Path subtype gets only the time
        // and length texts.
        if(path instanceof  BusPath) {
            BusPath busPath = (BusPath) path;
            txtRoad.setText(BeanFormatUtils.getBusPathSummary(busPath));
            // The step adapter fills the drawer's list; every branch uses the same row layout with
            // its own step type.
            BusStepAdapter busStepAdapter = new BusStepAdapter(this,busPath.getSteps(),R.layout.map_slider_item);
            listView.setAdapter(busStepAdapter);
            // The drawer is built from the start and end POIs' coordinates, and all three branches
            // run the same sequence: remove, then add, then zoomToSpan.
            BusRouteDrawer drawer=new BusRouteDrawer(this,aMap,busPath,fromPoi.getLatLonPoint(),toPoi.getLatLonPoint());
            drawer.removeFromMap();
            drawer.addToMap();
            drawer.zoomToSpan();
        }
        if(path instanceof  WalkPath) {
            WalkPath walkPath = (WalkPath) path;
            txtRoad.setText(BeanFormatUtils.getWalkPathSummary(walkPath));
            WalkStepAdapter walkStepAdapter = new WalkStepAdapter(this,walkPath.getSteps(),R.layout.map_slider_item);
            listView.setAdapter(walkStepAdapter);
            WalkRouteDrawer drawer=new WalkRouteDrawer(this,aMap,walkPath,fromPoi.getLatLonPoint(),toPoi.getLatLonPoint());
            drawer.removeFromMap();
            drawer.addToMap();
            drawer.zoomToSpan();
        }
        if(path instanceof  DrivePath) {
            DrivePath drivePath = (DrivePath) path;
            txtRoad.setText(BeanFormatUtils.getDrivePathSummary(drivePath));
            DriveStepAdapter driveStepAdapter = new DriveStepAdapter(this,drivePath.getSteps(),R.layout.map_slider_item);
            listView.setAdapter(driveStepAdapter);
            DriveRouteDrawer drawer=new DriveRouteDrawer(this,aMap,drivePath,fromPoi.getLatLonPoint(),toPoi.getLatLonPoint(),null);
            drawer.removeFromMap();
            drawer.addToMap();
            drawer.zoomToSpan();
        }
    }

    /**
     * Turns off the built-in my-location layer, its button and the zoom controls; the own position
     * is shown instead by a plain marker added in onLocationChanged. The map starts at zoom level
     * 15 and sends marker and info window events to this activity.
     */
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
    }

    /**
     * The null check makes getMap and setupMap run only once per activity instance.
     */
    private void ensureMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive resume, pause, save and destroy from its host; each of these
        // overrides forwards one of them.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the location client after the map; this does nothing if no locate request was
        // ever made.
        stopLocation();
    }
    /**
     * The fields are nulled after onDestroy, so a repeated call does nothing.
     */
    private void stopLocation(){
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null result with error code 0 counts as a fix; anything else, including a
        // null argument, shows the GPS toast.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Rebuilt with the current coordinates on every successful fix.
            myLocationPoi = new PoiItem("2", new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), "我的位置", "我的位置");
            // A later fix moves the existing marker and recentres the camera. The first fix only
            // adds the marker, which leaves the route framing from showRouteDetails in place.
            if(myLocationMarker!=null) {
                myLocationMarker.setPosition(latLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }else {
                MarkerOptions markerOptions=new MarkerOptions();
                // The 0.5,0.5 anchor centres the icon on the coordinate instead of pinning its
                // bottom edge there.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
                markerOptions.position(latLng);
                myLocationMarker= aMap.addMarker(markerOptions);
            }
        }else {
            toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    /**
     * Reached through the ButterKnife binding for the back and locate buttons. Back finishes the
     * activity; locate shows a toast and starts a new one-shot request.
     */
    @Override
    @OnClick({R.id.btn_back,R.id.btn_location})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_location:
                toastS("正在为您定位");
                startLocation();
                break;
            default:
                break;
        }
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_map;
    }



    /**
     * Returning true consumes the click, so the map skips its default marker handling and the info
     * window is toggled here instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * Returns null here and in getInfoContents, so this activity supplies no custom info window
     * view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Sets the address text to the marker title. TextUtils.isEmpty also covers null, so a null
     * title and an empty title both give an empty label.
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

    /**
     * Tapping an info window recentres the camera on its marker and leaves the zoom unchanged.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
    }

}
