/*
 * Lets the user pick a point on an AMap map and returns it to the caller as a PoiItem. The map is
 * set up with this activity as its LocationSource, so the map calls activate, which starts a
 * single high-accuracy fix. The first fix fills the labels and places a centre marker. After a
 * short delay and a zoom animation, camera listening is enabled. From then on each finished camera
 * move starts a reverse-geocode lookup and bounces the marker. onRegeocodeSearched fills the name
 * and address labels. The submit button returns the marker position and the labels, but only once
 * a name is shown and no lookup is pending.
 */
package com.fendatix.dk.ui.cab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 选择地址-从地图选点
 */
public class SelectAddressFromMapActivity extends DkBaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.poi_name)
    TextView poiName;

    @BindView(R.id.poi_address)
    TextView poiAddress;

    //地图
    private MapView mapView;
    private AMap aMap;
    //定位
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    /**
     * Set by the map through activate and cleared by deactivate. While it is null,
     * onLocationChanged ignores every fix.
     */
    private OnLocationChangedListener locationChangedListener;
    //逆编码
    private GeocodeSearch geocodeSearch;
    //地图中心标记
    private Marker centerMarker = null;
    /**
     * Set in onCameraChangeFinish and cleared only by a lookup result with code 1000. While it is
     * set, onClick refuses to submit.
     */
    private boolean addressPending;
    private MarkerOptions markerOptions;
    /**
     * Created on the UI thread, so the delayed zoom in placeCenterMarker also runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Built on the first bounce and reused afterwards, so later bounces keep the pixel range
     * measured that first time.
     */
    private ValueAnimator dropAnimator = null;

    /**
     * The chosen point comes back only through setResult in onClick, so callers need to launch
     * this screen for a result.
     */
    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), SelectAddressFromMapActivity.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the map, location and geocode callbacks are all handled directly in this
        // activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cab_select_from_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                view -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("地图选点");

        mapView = this.findViewById(R.id.map);
        // The MapView is given the saved state here and each lifecycle event below, as the AMap
        // MapView requires.
        mapView.onCreate(savedInstanceState);

        initMap();

    }

    private void initMap() {
        // Prevents a second map setup, which would register the location source and geocode
        // listener twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        //定位蓝点的显示样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位类，实现定位接口
        aMap.setLocationSource(this);
        //显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //显示定位蓝点
        aMap.setMyLocationEnabled(true);
        //地图的缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Every reverse-geocode result from this object is delivered to onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 绘制中心定位图标
     *
     * @param latLng 图标位置
     */
    private void placeCenterMarker(LatLng latLng) {
        markerOptions = new MarkerOptions();
        //设置Marker的中心点
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker));
        markerOptions.position(latLng);
        // Because the marker is kept here, it becomes non-null after the first fix, and later code
        // uses that to skip the first-fix setup.
        centerMarker = aMap.addMarker(markerOptions);
        //等待0.3秒后再缩放地图
        handler.postDelayed(() -> {
            // Zooms from level 15, set in setupMap, to 31 - 14, which is 17, over 500 ms.
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(31 - 14);
            // The camera listener is registered in both onFinish and onCancel, so listening starts
            // even if the animation is interrupted. Because it starts only here, the initial zoom
            // does not trigger a lookup or a bounce.
            aMap.animateCamera(cameraUpdate, 500, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    //动画结束后，注册对地图移动监听
                    aMap.setOnCameraChangeListener(SelectAddressFromMapActivity.this);
                }

                @Override
                public void onCancel() {
                    //动画取消后，注册对地图移动监听
                    aMap.setOnCameraChangeListener(SelectAddressFromMapActivity.this);
                }
            });
        }, 300);
    }

    /**
     * 定位点的跳动效果
     */
    private void animateMarkerDrop() {
        // A bounce already in progress is restarted from its first value.
        if (dropAnimator != null) {
            dropAnimator.start();
            return;
        }
        // For example, with a map 800 px high the marker moves from y = 400 to y = 370. With one
        // repeat in REVERSE mode (value 2), it then returns to 400, for 300 ms in all.
        dropAnimator = ValueAnimator.ofFloat(new float[]{mapView.getHeight() / 2, mapView.getHeight() / 2 - 30});
        dropAnimator.setInterpolator(new DecelerateInterpolator());
        dropAnimator.setDuration(150);
        dropAnimator.setRepeatCount(1);
        dropAnimator.setRepeatMode(2);
        dropAnimator.addUpdateListener(animation -> {
            float value = (float) (animation.getAnimatedValue());
            // Places the marker by screen pixels at the horizontal centre of the map, overriding
            // the geographic position set just before.
            centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
        });
        dropAnimator.start();
    }

    /**
     * 取消跳动效果
     */
    private void cancelMarkerAnimation() {
        // Called when a lookup succeeds, so a marker still bouncing stops once its address is
        // known.
        if (dropAnimator != null && dropAnimator.isRunning()) {
            dropAnimator.cancel();
        }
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
        // Stops and destroys the location client, so no fix arrives while the screen is paused.
        deactivate();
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
    }

    /**
     * 定位回调接口
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used. Failed fixes are dropped without a message, which
        // leaves the name empty and makes submit refuse.
        if (locationChangedListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locationChangedListener.onLocationChanged(aMapLocation);
            // Only the first usable fix fills the labels and places the marker; later ones only
            // update the map's location dot.
            if (centerMarker == null) {
                // These first labels come straight from the fix, without a reverse-geocode lookup.
                poiName.setText(aMapLocation.getPoiName());
                poiAddress.setText(aMapLocation.getRoad() == aMapLocation.getStreet() ? "" :
                        aMapLocation.getRoad() + aMapLocation.getStreet() + aMapLocation.getPoiName());
                placeCenterMarker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        // A client is built only while none exists. deactivate sets it back to null, so the next
        // activate call creates a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode: the client delivers a single fix instead of updating continuously.
            locationOption.setOnceLocation(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix fall through the check in
        // onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 对地图的监听事件-地图的移动
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While the camera moves, the marker is held at the camera target so it stays centred.
        LogUtils2.warning("onCameraChangeFinish:" + cameraPosition.toString());
        if (centerMarker != null) {
            //图标跟随地图中心
            centerMarker.setPosition(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtils2.warning("onCameraChangeFinish:" + cameraPosition.toString());
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Reverse-geocodes the new centre with a search radius of 50 and the AMap coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "autonavi");
        // Until the lookup for this centre arrives, the shown name belongs to the previous one.
        addressPending = true;
        // Asynchronous; the result arrives in onRegeocodeSearched, and until then the labels still
        // describe the previous centre.
        geocodeSearch.getFromLocationAsyn(query);
        if (centerMarker != null) {
            //图标跟随地图中心
            centerMarker.setPosition(cameraPosition.target);
            // The bounce plays while the lookup is under way; a successful result cancels it.
            animateMarkerDrop();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is taken as success; any other code is reported as a network failure and the text is
        // left unchanged, still pending.
        if (i == 1000) {
            // The pending flag is cleared on any code-1000 reply, including one that has no
            // address.
            addressPending = false;
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                cancelMarkerAnimation();
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // For example, "ProvCityDistTownRoad 5" minus the province and city becomes
                // "DistTownRoad 5" for the address label. Then removing the district and township
                // gives "Road 5" as the name.
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        .replace(regeocodeAddress.getProvince(), "")
                        .replace(regeocodeAddress.getCity(), "");
                poiName.setText(addressName.replace(regeocodeAddress.getDistrict(), "")
                        .replace(regeocodeAddress.getTownship(), ""));
                poiAddress.setText(addressName);
            } else {
                toastS("没有结果");
                // An empty name makes the next submit show the relocate message instead of
                // returning a point.
                poiName.setText("");
                poiAddress.setText("");
            }
        } else {
            toastS(R.string.app_network_invalid);
        }
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: {
                // The submit checks run in a fixed order: an empty name is reported before a
                // pending lookup.
                String poiNameStr = poiName.getText().toString().trim();
                String poiAddressStr = poiAddress.getText().toString().trim();
                if (TextUtils.isEmpty(poiNameStr)) {
                    toastS("定位失败，请重新定位。");
                    return;
                }
                if (addressPending) {
                    toastS("正在获取地址，请稍候");
                    return;
                }
                // The returned coordinates are the marker's position, which onCameraChange and
                // onCameraChangeFinish keep at the camera target.
                LatLonPoint latLonPoint = new LatLonPoint(centerMarker.getPosition().latitude, centerMarker.getPosition().longitude);
                // Every result is given the id "1" and carries the label texts as its title and
                // snippet.
                PoiItem poiItem = new PoiItem("1", latLonPoint, poiNameStr, poiAddressStr);
                Intent intent = new Intent();
                // The caller reads the result under the extra key "PoiItem".
                intent.putExtra("PoiItem", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }
}
