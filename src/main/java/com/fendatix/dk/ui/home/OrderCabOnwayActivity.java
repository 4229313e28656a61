/*
 * Shows a booked ride once a driver has been dispatched: the driver's details, a map with the
 * rider's own position and a moving driver marker, and a paid cancel action. init reads the order,
 * sets the title by order status, starts the fee and cancel-reason requests on the
 * CancelReasonPresenter, then sets up the map. The map's LocationSource callbacks, activate and
 * deactivate, run an AMapLocationClient that keeps currentLatLng up to date. "driverlocation"
 * broadcasts feed updateCabPosition, which creates the driver marker once and then moves it. The
 * fee arrives through showSubmitMessage and must be set before showCancelDialog will open;
 * agreeing submits a forced cancel, and its result comes back through showSubmitResult.
 */
package com.fendatix.dk.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.CancelReasonPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CircleTransform;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.SubmitView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 预约单行程中 已派单-司机已接单、司机到达
 */
public class OrderCabOnwayActivity extends DkBaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnMapLoadedListener, LocationSource, SubmitView{
    /**
     * Bound fields are assigned directly by OrderCabOnwayActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.map)
    MapView mapView;                            //地图view

    @BindView(R.id.cab_carTypeInfo)
    TextView carTypeInfo;                       //已接单 车型信息
    @BindView(R.id.cab_driverName)
    TextView driverName;                        //司机姓名
    @BindView(R.id.cab_driverNumber)
    TextView driverNumber;                      //司机车牌
    @BindView(R.id.cab_carColor)
    TextView carColor;                          //已接单 车身颜色
    @BindView(R.id.cab_driverPhone)
    ImageButton driverPhone;
    @BindView(R.id.cab_view_avatar)
    ImageView cab_view_avatar;                  //头像

    /**
     * Rebuilt whenever a driver marker is created, so it only describes the latest marker.
     */
    private MarkerOptions markerOptions;        //司机点位置
    private AMap aMap;                          //地图
    /**
     * Set only by showSubmitFailure from the "clat"/"clng" values.
     */
    private LatLng cabLatLng;                   //经纬度

    /**
     * Null until the first driver position is placed; updateCabPosition uses null to choose
     * between creating and moving the marker.
     */
    private Marker cabMarker;                   //司机位置的Marker

    /**
     * Null until the first fix with error code 0, so the driver-and-rider framing is skipped
     * before then.
     */
    private LatLng currentLatLng;               //当前位置：定位成功后更新

    private LinearLayout infoLayout;
    private LinearLayout actionLayout;

    /**
     * Built lazily on the first cancel tap and reused afterwards.
     */
    private Dialog cancelDialog;

    /**
     * Must be non-null: init dereferences it right away, and onSaveInstanceState stores it under
     * the key init reads back.
     */
    SpecialsOrderBean order;
    /**
     * Null means the fee has not arrived; showCancelDialog refuses to open while it is null.
     */
    private String cancelFee;

    /**
     * Everything else casts presenter to CancelReasonPresenter, so an override of newPresenter
     * must return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Built on the application context; the order travels under "specialsOrderBean", the same key
     * init and onSaveInstanceState use.
     */
    public static Intent newIntent(SpecialsOrderBean specialsOrderBean){
        Intent mIntent = new Intent(GlobalContext.getInstance(), OrderCabOnwayActivity.class);
        mIntent.putExtra("specialsOrderBean", specialsOrderBean);
        return mIntent;
    }

    protected CancelReasonPresenter newPresenter() {
        return new CancelReasonPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Saved state wins over the intent, so a recreated activity uses the copy written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            this.order = savedInstanceState.getParcelable("specialsOrderBean");
        }else {
            this.order = getIntent().getParcelableExtra("specialsOrderBean");
        }

        mTitle.hideRightImageButton();
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, (View view) -> {finish();});
        // Statuses 3 ("已接单") and 8 ("司机到达") both offer cancelling and prefetch the fee; 9 ("行程中")
        // hides the cancel button and loads no fee; any other value leaves the title and right
        // button as the layout set them.
        if (order.getStatus() == 3){
            mTitle.setTitle("已接单");
            mTitle.setRightButton("行程取消", (View view) -> {showCancelDialog();});
            ((CancelReasonPresenter)presenter).loadTotalFee(GlobalContext.getInstance().getToken(), order.getSpecialId() + "");
        }else if (order.getStatus() == 8){
            mTitle.setTitle("司机到达");
            mTitle.setRightButton("行程取消", (View view) -> {showCancelDialog();});
            ((CancelReasonPresenter)presenter).loadTotalFee(GlobalContext.getInstance().getToken(), order.getSpecialId() + "");
        }else if (order.getStatus() == 9){
            mTitle.setTitle("行程中");
            mTitle.hideRightButton();
        }

        //必须要写
        mapView.onCreate(savedInstanceState);

        fillDriverInfo();

        // Runs after mapView.onCreate, because getMap needs the MapView to have been created.
        initMap();

        ((CancelReasonPresenter)presenter).queryCancelReasons(GlobalContext.getInstance().getToken().toString(), order.getSpecialId() + "");
    }


    /**
     * Receives the forced-cancel result; success finishes with RESULT_OK so the caller can
     * refresh, failure shows the server text, and any exception, such as a null result, is only
     * logged.
     */
    @Override
    public void showSubmitResult(CommonResultBean result) {
        try {
            if (result.getSuccess()) {
                toastS("取消行程成功！");
                setResult(RESULT_OK);
                finish();
            } else {
                toastS(result.getText());
            }
        } catch ( Exception e ) {
            LogUtils2.warning(e.getMessage());
        }
    }

    /**
     * Reads the result's data map and, when it has keys, places a default-icon driver marker from
     * the "clat" and "clng" values (which must be Double) and fits the camera around the driver
     * and the rider with 16 px padding; a null map or a missing key ends in the catch and is only
     * logged.
     */
    @Override
    public void showSubmitFailure(CommonResultBean result) {
        try {
            HashMap map = result.getData();
            if (!map.keySet().isEmpty()) {
                cabLatLng = new LatLng((double)map.get("clat"), (double)map.get("clng"));

                markerOptions = new MarkerOptions();
                markerOptions.position(cabLatLng);

                cabMarker = aMap.addMarker(markerOptions);
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(cabLatLng)
                        .include(currentLatLng)
                        .build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            }
        } catch ( Exception e ) {
            LogUtils2.warning(e.getMessage());
        }
    }

    /**
     * Null or empty becomes "0", so the cancel dialog can still open and shows a zero fee instead
     * of waiting.
     */
    @Override
    public void showSubmitMessage(String feeMessage) {
        if (!TextUtils.isEmpty(feeMessage)){
            cancelFee = feeMessage;
        }else {
            cancelFee = "0";
        }
    }

    /**
     * The name gets a " · " suffix so it reads as one line with the plate that follows; the avatar
     * is fitted, cropped and cut to a circle, with a placeholder until it loads.
     */
    private void fillDriverInfo(){
        driverName.setText(order.getDriverName() + "  ·  ");
        driverNumber.setText(order.getDriverCarNumber());
        carColor.setText(order.getDriverCarColor());
        carTypeInfo.setText(order.getCarTypeInfo());
        Picasso.with(this)
                .load(order.getDriverImage())
                .placeholder(R.mipmap.icon_temp_driver)
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into(cab_view_avatar);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes repeat calls no-ops. setLocationSource(this) means AMap drives
        // location through activate and deactivate once the location layer is enabled.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Registered on every resume and removed only in onDestroy.
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("driverlocation");
        registerReceiver(driverLocationReceiver, dynamic_filter);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Clears the listener and destroys the location client, so activate builds a fresh client
        // the next time it runs.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key init reads so the order survives recreation.
        outState.putParcelable("specialsOrderBean", order);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        unregisterReceiver(driverLocationReceiver);
    }

    /*
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
           Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
                    + "\n精    度    :" + amapLocation.getAccuracy() + "米"
                    + "\n定位方式:" + amapLocation.getProvider());
            Log.e("-----location :", str);
        }
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    }
    /**
     * Set in activate and cleared in deactivate; non-null means the map currently wants location
     * updates.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 位置发生改变后调用
            locationClient.setLocationListener(this);
            // 高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_cab_onway;
    }

    @OnClick({R.id.cab_driverPhone})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cab_driverPhone){
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getDriverPhone()));
            startActivity(intent);
        }
    }

    private void showCancelDialog() {
        // Until the fee arrives, the dialog waits, and a failed request is sent again.
        if (cancelFee == null) {
            ((CancelReasonPresenter)presenter).loadTotalFee(GlobalContext.getInstance().getToken(), order.getSpecialId() + "");
            toastS("正在获取手续费，请稍后");
            return;
        }
        // The fee is baked into the text only at first build, and a fee that arrives later does
        // not change an existing dialog.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.DialogStyleBottom);
            View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
            ((TextView)view.findViewById(R.id.dialog_content)).setText(Html.fromHtml("当前取消订单需要手续费<font color=#b6312f>" + cancelFee + "</font>元"));
            Button btn_agree = view.findViewById(R.id.btn_agree);
            Button btn_disagree = view.findViewById(R.id.btn_disagree);

            // The cancel goes to the presenter, and the dialog closes at once; the outcome arrives
            // later in showSubmitResult.
            btn_agree.setOnClickListener((View view1) -> {
                //执行行程取消
                String token = GlobalContext.getInstance().getToken();
                String orderId = order.getSpecialId() + "";
                ((CancelReasonPresenter)presenter).submitForceCancel(token, orderId, true, "58", "");
                cancelDialog.dismiss();
            });
            btn_disagree.setOnClickListener((View view1) -> cancelDialog.dismiss());

            cancelDialog.setContentView(view);
            cancelDialog.show();
        }

        // The first build already shows the dialog, so this only reopens it on later taps.
        if (!cancelDialog.isShowing()){
            cancelDialog.show();
        }
    }

    /**
     * Expects a "drivermessage" extra holding JSON with "latitude" and "longitude" as strings; a
     * JSON error is printed and that update is skipped.
     */
    private BroadcastReceiver driverLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String driverMessage = intent.getStringExtra("drivermessage");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(driverMessage);
                String longitude = jsonObject.getString("longitude");
                String latitude = jsonObject.getString("latitude");
                //更新司机位置信息
                updateCabPosition(Double.parseDouble(latitude), Double.parseDouble(longitude));
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    };

    /**
     * The first position creates a taxi-icon marker and frames driver and rider with 16 px
     * padding, or only centres on the driver if no fix exists yet; later positions move the marker
     * and recentre without changing zoom. A marker placed by showSubmitFailure is moved here, not
     * replaced.
     */
    private void updateCabPosition(double latitude, double longitude){
        LatLng latlng = new LatLng(latitude, longitude);
        if (cabMarker != null){
            cabMarker.setPosition(latlng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        }else {
            markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.taxi_bearing));
            markerOptions.position(latlng);
            cabMarker = aMap.addMarker(markerOptions);

            if (currentLatLng != null) {
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(latlng)
                        .include(currentLatLng)
                        .build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            } else {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
            }
        }
    }

    @Override
    public void onMapLoaded() {

    }
}
