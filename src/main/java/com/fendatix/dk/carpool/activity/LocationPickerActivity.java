/*
 * Lets the user pick a point by panning a map under a fixed marker, then returns the confirmed
 * point, a short address and a district string to the caller. A single location fix first centers
 * the camera. Each finished camera move checks the center against the operation areas through the
 * presenter, shows or hides the address panel, and sends an asynchronous reverse-geocode request.
 * A result is kept only if it still matches the latest center. Confirming is refused until the
 * center is inside an area and a matching result has arrived; city choice, address search and GPS
 * settings come back through onActivityResult.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.RouteSearch;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.android.LogUtils;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.LatLngList;
import com.fendatix.dk.carpool.mgr.HostCityInfoBean;
import com.fendatix.dk.carpool.mgr.LocationMgr;
import com.fendatix.dk.carpool.presenter.OpsAreaPresenter;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.view.CarpoolBaseView;
import com.fendatix.dk.util.GpsSettingsIntents;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：位置选择页
 */
@Route(path = "/carpool/location_picker")
public class LocationPickerActivity extends DkBaseActivity implements
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, CarpoolBaseView {

    /**
     * Result extra keys read by the caller: a LatLonPoint, the short address string, and the
     * province, city and district joined together.
     */
    public static final String EXTRA_LATLNG = "extra_latlng";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_DISTRICT = "extra_district";
    //选择城市请求码
    private static final int REQUEST_CODE_CHOOSE_CITY = 1009;
    //位置搜索
    private static final int REQUEST_CODE_ADDRESS_SEARCH = 101;

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvSearchedAddress)
    TextView tvSearchedAddress;
    @BindView(R.id.tvButton)
    TextView tvButton;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.imgLocation)
    ImageView imgLocation;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    private AMap aMap;
    //地理编码
    private GeocodeSearch geocodeSearch;
    //定位相关
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private long lastTouchTime;
    private float lastZoom;
    private boolean zoomChanged = false;
    /**
     * Single marker, created lazily by updateMarker and then reused; it is pinned to screen pixels
     * so it stays at the map center while the map pans beneath it.
     */
    private Marker locationMarker;

    private RouteSearch routeSearch;
    /**
     * Point for the current center, cleared at the start of every camera move and set only by a
     * matching reverse-geocode result; null means the address is still loading.
     */
    private LatLonPoint searchedPoint;
    private String searchedAddress;
    private String district;
    /**
     * Result of the last operation-area check on the camera center; sureThisAddress is gated on
     * it.
     */
    private boolean inOperationArea;
    private MaterialDialog gpsDialog;
    private GeocodeSearch regeocodeSearch;
    /**
     * Written by camera moves and by location fixes.
     */
    private LatLng centerLatLng;
    //最近一次反编码请求的位置
    private LatLonPoint pendingPoint;


    @Override
    protected BasePresenter createPresenter() {
        // The presenter is created through buildPresenter, and the camera listener casts it to
        // OpsAreaPresenter for the area check.
        return buildPresenter();
    }

    /**
     * Builds an explicit intent from the application context; the caller must start it for a
     * result to receive the picked location.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), LocationPickerActivity.class);
    }

    protected OpsAreaPresenter buildPresenter() {
        return new OpsAreaPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // MapView has to receive onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();

        //开始定位
        startLocating();
        //初始化地址搜索
        initGeocodeSearch();
        //初始化地图参数等
        initMap();
        //初始化城市显示
        tvCity.setText(StringListUtils.removeCitySuffix(GlobalContext.getInstance().getLocationCity()));
    }


    /**
     * 开始定位
     */
    private void startLocating() {
        // A new client is built on every call, so the locate button and returns from settings or
        // city choice each request one new fix.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network timeout for the fix: 15000 ms.
        locationOption.setHttpTimeOut(15000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        //开始定位
        locationClient.startLocation();
    }

    /**
     * 初始化地址搜索
     */
    private void initGeocodeSearch() {
        //初始化地址搜索
        geocodeSearch = new GeocodeSearch(this);
        //设置地址搜索监听，主要用于反向地址地址搜索【经纬度搜地址】的监听
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 初始化地图相关
     */
    private void initMap() {
        //设置地图参数等
        if (aMap == null) {
            // getMap is fetched once, and later calls reuse the same AMap.
            aMap = mapView.getMap();
        }
        //  设置属性
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //定位蓝点
        aMap.setMyLocationEnabled(false);
        // Starting zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        // Pinch zoom keeps the map center fixed, so zooming does not move the picked point.
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setInfoWindowAdapter(this);
        //设置自定义地图
        aMap.setMapCustomEnable(true);
        aMap.setOnMapLoadedListener(this);

        aMap.setOnMapTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //记住上一次触摸时间
                lastTouchTime = System.currentTimeMillis();
            }
        });

        aMap.setMapCustomEnable(true);
        //设置自定义地图底图
        aMap.setCustomMapStylePath(AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data");
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Runs after every completed pan or zoom and after the moveCamera calls made by
            // location fixes and activity results. It is the one place that recomputes area
            // membership and the address.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //判断是不是因为地图缩放引起的的移动
                if (lastZoom != 0f && cameraPosition.zoom != lastZoom) {
                    lastZoom = cameraPosition.zoom;
                    zoomChanged = true;
                }
                //根据地图当前位置做地址搜索
                LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                centerLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                LogUtils.i("cameraPosition", "lat = " + cameraPosition.target.latitude+"  lon ="+cameraPosition.target.longitude);
                // Reverse-geocode query around the center, with radius 200 and the AMap coordinate
                // type.
                RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                // searchedPoint is cleared and pendingPoint recorded before the async request. A
                // confirm tap during the lookup is therefore rejected, and an older response that
                // arrives late is ignored in onRegeocodeSearched.
                searchedPoint = null;
                pendingPoint = point;
                LatLng location = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                updateMarker();
                // The presenter decides area membership. The toast and the notice appear every
                // time a move ends outside an area, so each pan that ends outside repeats the
                // toast.
                inOperationArea = ((OpsAreaPresenter) presenter).isInOpsArea(aMap, location);
                if (inOperationArea) {
                    llAddress.setVisibility(View.VISIBLE);
                    tvNotice.setVisibility(View.GONE);
                } else {
                    toastL("不在运营区域，请重新选择");
                    llAddress.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.VISIBLE);
                }
                // The request is sent even outside an area, so searchedPoint may still be filled,
                // but inOperationArea keeps confirmation blocked.
                geocodeSearch.getFromLocationAsyn(query);
            }
        });

    }


    /**
     * 调整mark的位置，跟随手指移动
     */
    private void updateMarker() {
        // Converts the camera target to screen pixels and pins the marker there. With anchor (0.5,
        // 1), the bottom-center tip of the icon sits on the exact center.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carpool_icon_picker_marker)));
        }
        // Showing the info window puts the adapter's inflated layout above the marker.
        locationMarker.showInfoWindow();
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 反编码监听
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only rCode 1000 is handled. With any other code the label keeps its previous text and
        // searchedPoint stays null, so confirming stays blocked.
        if (rCode == 1000) {
            // Comparing the query point with pendingPoint drops answers for earlier centers. For
            // example, after panning from A to B, a late answer for A does not match B and is
            // discarded.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeQuery().getPoint().equals(pendingPoint)
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                // The first area-of-interest name is preferred as the short label. Otherwise the
                // formatted address is used, with province and city removed by the utility.
                if (regeocodeResult.getRegeocodeAddress().getAois().size() != 0) {
                    searchedAddress = regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
                } else {
                    searchedAddress = StringUtils.delProviceAndCity(regeocodeResult.getRegeocodeAddress().getProvince()
                            , regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getFormatAddress());
                }
                // Concatenated with no separator: province P, city C and district D give "PCD".
                district = regeocodeResult.getRegeocodeAddress().getProvince() +
                        regeocodeResult.getRegeocodeAddress().getCity() +
                        regeocodeResult.getRegeocodeAddress().getDistrict();
                // A copy of the point is stored last, which marks the lookup complete for
                // sureThisAddress.
                searchedPoint = new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                tvSearchedAddress.setText(searchedAddress);
            }
        }
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        // Multiplies dp by the display density and truncates; for example, 10 dp at density 3.0
        // gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to MapView, as the map SDK requires.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        releaseLocationClient();
    }

    /**
     * 销毁 定位设置。
     */
    private void releaseLocationClient() {
        // The null check makes a repeated release a no-op, and the fields are nulled after the
        // client is destroyed.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 12 shows the blocking GPS dialog. A fix with code 0 recenters the camera, and
        // that move then goes through the camera-finish handler. Other codes are ignored.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
            showGpsDialog();
        } else if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng));
            String address = aMapLocation.getAddress();
            updateMarker();
            // The label first shows the address from the location SDK; a later matching
            // reverse-geocode result replaces it.
            tvSearchedAddress.setText(address);
            LogUtils.i("address", aMapLocation.getAddress());

        }
    }

    @OnClick(R.id.tvSearch)
    public void goSearchLocation() {
        // The result comes back under REQUEST_CODE_ADDRESS_SEARCH with a "poi" point and an
        // optional "cityName".
        ARouter.getInstance().build("/carpool/address_search")
                .withString("cityName", tvCity.getText().toString().trim())
                .withString("fromText", "从哪出发")
                .navigation(this, REQUEST_CODE_ADDRESS_SEARCH);
    }

    @OnClick(R.id.tvCity)
    public void chooseCity() {
        // The city picker gets the full city list from LocationMgr; its choice returns as
        // "selectHost".
        startActivityForResult(ChooseCityActivity.createIntent(LocationMgr.get().getAllCity()), REQUEST_CODE_CHOOSE_CITY);
    }

    //取消按钮
    @OnClick(R.id.tvCancel)
    public void cancel() {
        // Finishes without setResult, so the caller receives the default cancelled result.
        finish();
    }

    //确认该地点
    @OnClick(R.id.tvButton)
    public void sureThisAddress() {
        // Both checks are needed. The flag covers the current center, and a null searchedPoint
        // means the geocode for that center has not returned yet.
        if (!inOperationArea) {
            toastL("不在运营区域内");
            return;
        }
        if (searchedPoint == null) {
            toastS("正在获取地址，请稍候");
            return;
        }

        Intent intent = new Intent();
        //返回位置信息
        intent.putExtra(EXTRA_LATLNG, searchedPoint);
        intent.putExtra(EXTRA_ADDRESS, searchedAddress);
        intent.putExtra(EXTRA_DISTRICT, district);
        setResult(RESULT_OK, intent);
        finish();
    }

    //启动定位
    @OnClick(R.id.imgLocation)
    public void startLocation() {
        toastS("正在为您定位");
        startLocating();
    }

    /**
     * Request code for returning from the GPS settings screen.
     */
    private static final int REQUEST_CODE_OPEN_GPS_SETTING = 103;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the null-data return, so location restarts even when no result intent
        // comes back.
        if (requestCode == REQUEST_CODE_OPEN_GPS_SETTING) {
            //启动定位
            startLocating();
        }
        // The remaining cases need result data; a pick with no data changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS_SEARCH:
                //位置搜索
                LatLonPoint latLonPoint = data.getParcelableExtra("poi");
                String city = data.getStringExtra("cityName");
                if (!TextUtils.isEmpty(city)) {
                    tvCity.setText(city);
                }
                if (latLonPoint != null) {
                    // Moving the camera triggers the camera-finish handler, which runs the area
                    // check and the geocode for the searched point.
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
                }
                break;
            case REQUEST_CODE_CHOOSE_CITY:

                //选择城市页面返回
                HostCityInfoBean cityInfoBean = data.getParcelableExtra("selectHost");
                // If the chosen city equals the stored location city, the device is relocated.
                // Otherwise the camera jumps to the coordinates stored for that city.
                if (cityInfoBean.getCityName().equals(GlobalContext.getInstance().getLocationCity())) {
                    tvCity.setText(cityInfoBean.getCityName());
                    startLocating();
                } else {
                    tvCity.setText(cityInfoBean.getCityName());
                    LatLng latLngFrom = new LatLng(cityInfoBean.getLat(), cityInfoBean.getLon());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngFrom));
                }

                break;
            default:

                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter callbacks inflate a fresh copy of the same layout on every call, and the
        // marker argument is not read.
        return createInfoView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return createInfoView(marker);
    }

    public View createInfoView(Marker marker) {
        return LayoutInflater.from(this).inflate(R.layout.carpool_layout_info_window, null);
    }

    /**
     * 定位服务未打开，弹出dialog提示
     */
    private void showGpsDialog() {
        if (gpsDialog == null) {
            // Built once and reused. It cannot be cancelled, so the only way out is the settings
            // button.
            gpsDialog = new MaterialDialog.Builder(this)
                    .title("提示")
                    .cancelable(false)
                    .content("请前去设置中打开GPS定位和app应用的定位权限，否则无法使用北京出行app")
                    .positiveText("去设置")
                    .onPositive((dialog, which) -> {
                        // Opens settings for the app package; the return arrives as
                        // REQUEST_CODE_OPEN_GPS_SETTING and restarts location.
                        startActivityForResult(GpsSettingsIntents.createGpsSettingsIntent(GlobalContext.getAppPackageName()), REQUEST_CODE_OPEN_GPS_SETTING);
                        gpsDialog.dismiss();
                    })
                    .build();
        }
        // Skips show if the dialog is already visible, so repeated error fixes do not stack
        // dialogs.
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * 画出运营区域
     */
    private void drawOpsArea(List<LatLngItem> area) {
        // Fewer than three vertices cannot enclose an area, so such entries are skipped.
        if (area.size() < 3) {
            return;
        }
        List<LatLng> areaPonits = new ArrayList<>();
        for (LatLngItem item : area) {
            areaPonits.add(new LatLng(item.getLat(), item.getLon()));
        }
        // The first vertex is appended again to close the ring; vertices A, B, C become A, B, C,
        // A.
        areaPonits.add(new LatLng(area.get(0).getLat(), area.get(0).getLon()));
        PolygonOptions options = new PolygonOptions();
        for (LatLng ll : areaPonits) {
            options.add(ll);
        }
        // Zero stroke width leaves only the fill: a blue at alpha 30 out of 255.
        options.strokeWidth(DimensUtils.sp2px(this, 0))
                .fillColor(Color.argb(30, 0, 160, 230));
        aMap.addPolygon(options);
    }

    @Override
    public void onMapLoaded() {
        // Areas come from the cached operation-area response, and nothing is drawn when there is
        // no cache. The drawing is only visual; the presenter does the membership test.
        GetOpsAreaResponse cachedOpsArea = LocationUtils.getCachedOpsArea();
        if (cachedOpsArea != null) {
            List<LatLngList> opsList = cachedOpsArea.getOpsList();
            for (int i = 0; i < opsList.size(); i++) {
                drawOpsArea(opsList.get(i).getArea());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_location_picker;
    }

}
