/*
 * Shows a pickup-waiting screen for one specials order. The order comes from saved state or the
 * launch intent, fills the trip text views, and drives an AMap view whose location layer feeds the
 * device fix into startLatLng. A presenter request returns a map with clat and clng, which places
 * a car marker and frames it together with that fix, so the car result expects a fix to have
 * arrived first. The title's right button opens a confirm dialog that sends a forced cancel, and a
 * successful result finishes with RESULT_OK. A receiver, registered in init and unregistered in
 * onDestroy, opens the on-way screen when a JSON broadcast moves this order to status 3.
 */
package com.fendatix.dk.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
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
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.CancelOrderPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.PasswordResultView;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

/**
 * Acts as the map's LocationSource, so AMap drives the location client through activate and
 * deactivate; the PasswordResultView callbacks receive the presenter's results.
 */
public class OrderCabCancelApprovalActivity extends DkBaseActivity implements AMapLocationListener, AMap.OnMapLoadedListener, LocationSource, PasswordResultView {
    /**
     * 从前一个页面传递而来的特专订单实体
     */
    SpecialsOrderBean specialsOrder;
    /**
     * Obtained once in setupMap and null before it; the result handler draws on it, so setupMap
     * must run before any result arrives.
     */
    private AMap map;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in activate, then stopped, destroyed and nulled in deactivate, so the next
     * activate builds a fresh client.
     */
    private AMapLocationClient locationClient;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.order_start)
    TextView carStart;

    @BindView(R.id.order_from)
    TextView carFrom;

    @BindView(R.id.order_to)
    TextView carTo;

    /**
     * 地图标记
     */
    private MarkerOptions markerOptions;
    /**
     * Holds the most recent marker added for a car position result.
     */
    private Marker marker;

    /**
     * Null until the first fix with error code 0; each later successful fix replaces it.
     */
    private LatLng startLatLng;
    private LatLng carLatLng;
    //取消行程提示框
    private Dialog cancelDialog;

    private StatusReceiver statusReceiver = new StatusReceiver();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The extra key must match the key init and onSaveInstanceState use, or the bean is lost.
     */
    public static Intent createIntent(SpecialsOrderBean specialsOrderBean) {
        Intent result = new Intent(GlobalContext.getInstance(), OrderCabCancelApprovalActivity.class);
        result.putExtra("specialsOrderBean", specialsOrderBean);
        return result;
    }

    /**
     * requestCancelTrip and requestCarLocation cast presenter to CancelOrderPresenter, so an
     * override must return that type or a subclass.
     */
    protected CancelOrderPresenter newPresenter() {
        return new CancelOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_cab_cancel_approval;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //接受转递过来的参数
        if (savedInstanceState != null) {
            specialsOrder = savedInstanceState.getParcelable("specialsOrderBean");
        } else {
            specialsOrder = getIntent().getParcelableExtra("specialsOrderBean");
        }
        // showTripInfo and requestCarLocation below read specialsOrder, so neither source may
        // yield null. setupMap runs before the request so the map exists when the result comes
        // back.
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                OrderCabCancelApprovalActivity.this.finish();
            }
        });
        mTitle.setRightButton("行程取消", new CustomTitleView.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                showCancelDialog();
            }
        });
        mTitle.hideRightImageButton();
        mTitle.setTitle("等待接驾");
        //初始化 MapView
        mapView.onCreate(savedInstanceState);
        //显示行程数据
        showTripInfo();
        //初始化地图
        setupMap();
        //请求位置信息
        requestCarLocation();
        // Registered last and unregistered in onDestroy; the receiver reads specialsOrder, which
        // is set above.
        registerReceiver(statusReceiver, new IntentFilter("penglong.specialsorder"));
    }

    //取消行程
    private void requestCancelTrip() {
        String token = GlobalContext.getInstance().getToken();
        // The id becomes a string by concatenation; the remaining literal arguments are passed
        // unchanged.
        long specialsOrderId = specialsOrder.getSpecialId();
        ((CancelOrderPresenter) presenter).submitForceCancel(token, specialsOrderId + "", true, "58", "");
    }

    //取消行程结果
    @Override
    public void showPasswordResult(CommonResultBean<String> data) {
        //取消订单成功,调到页面上面去
        try {
            // A null result or any other exception lands in the catch and is only logged, so the
            // screen stays open.
            if (data.getSuccess()) {
                toastS("取消行程成功");
                // Lets a caller that started this screen for a result detect the cancellation.
                setResult(RESULT_OK);
                finish();
            } else {
                toastS(data.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    //车辆位置结果，在地图上标出车辆
    @Override
    public void showPasswordError(CommonResultBean data) {
        try {
            if (data.getSuccess()) {
                // The values are cast to double, so a missing key or a non-Double value throws and
                // is caught below. An empty map leaves the screen unchanged.
                HashMap map = data.getData();
                if (!map.keySet().isEmpty()) {
                    carLatLng = new LatLng((double) map.get("clat"), (double) map.get("clng"));
                    markerOptions.position(carLatLng);
                    marker = this.map.addMarker(markerOptions);
                    // For example, car (30.01,120.02) and start (30.00,120.00) give bounds
                    // southwest (30.00,120.00) and northeast (30.01,120.02).
                    LatLngBounds boundsBuilder = new LatLngBounds.Builder()
                            .include(carLatLng)
                            .include(startLatLng)
                            .build();
                    // The second argument is padding in pixels around the bounds, not a zoom
                    // level.
                    this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder, 16));
                }
            } else {
                toastS(data.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }

    }

    //显示行程信息数据
    private void showTripInfo() {
        //显示出发时间
        carStart.setText(DateTimeUtils.formatDate(new Date(specialsOrder.getStartTime()), "yyyy-MM-dd HH:mm"));
        //显示出发地点
        carFrom.setText(specialsOrder.getFromAddr());
        //显示目的地
        carTo.setText(specialsOrder.getToAddr());
    }

    private void setupMap() {
        // The null check makes repeated calls harmless.
        if (map == null) {
            map = mapView.getMap();
            // The source is set before the location layer is enabled below, so the map's activate
            // call reaches this activity.
            map.setLocationSource(this);// 设置定位监听
            map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
            // This is only the initial zoom; a car result later replaces it with the bounds
            // camera.
            map.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
    }

    /**
     * 请求车辆位置信息
     */
    private void requestCarLocation() {
        // Rebuilt on each call, before the request, so the result handler always has options with
        // the car icon.
        markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.taxi_bearing));
        String token = GlobalContext.getInstance().getToken().toString();
        ((CancelOrderPresenter) presenter).queryCancelReasons(token, specialsOrder.getSpecialId() + "");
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
        // Stops and releases the location client while paused, and clears the forwarding listener.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the bean, including any updated status, under the key init reads back.
        savedInstanceState.putParcelable("specialsOrderBean", specialsOrder);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // This block only logs the fix; forwarding happens in the check below.
        if (aMapLocation != null) {
            Double geoLat = aMapLocation.getLatitude();
            Double geoLng = aMapLocation.getLongitude();
            String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
                    + "\n精    度    :" + aMapLocation.getAccuracy() + "米"
                    + "\n定位方式:" + aMapLocation.getProvider());
            Log.e("-----location :", str);
        }
        // The fix is the start that the car's position is framed with.
        if (locationChangedListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locationChangedListener.onLocationChanged(aMapLocation);
            // Only fixes with error code 0 update the start point.
            startLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // Only the first activate creates and starts the client; later calls just replace the
        // listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // After onDestroy the client cannot be reused, so the field is nulled right after.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 显示取消用车对话框
     */
    private void showCancelDialog() {
        // The dialog is built once and reused; its click handlers dismiss the cached dialog.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.DialogStyleBottom);
            // The inflater uses the application context rather than this activity.
            LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
            View view = inflater.inflate(R.layout.include_public_alert_dialog, null);
            TextView title = view.findViewById(R.id.dialog_content);
            title.setText(getResources().getString(R.string.cab_cancle_msg));
            Button allow = view.findViewById(R.id.btn_agree);
            Button disallow = view.findViewById(R.id.btn_disagree);
            allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消行程
                    requestCancelTrip();
                    // The dialog closes as soon as the request is sent; the outcome arrives later
                    // in showPasswordResult.
                    cancelDialog.dismiss();
                }
            });
            disallow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.setContentView(view);
            cancelDialog.show();
        }
        // On the first call the dialog was just shown, so this check passes it by; on later calls
        // it shows the dialog only if it is hidden.
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    // Gson 按字段名读取 JSON，字段名即 JSON 键名
    private class StatusMessage {
        // 订单状态
        int a;
        // 特专订单 id
        long b;
    }

    /**
     * Receives the broadcast action registered in init and acts only on this screen's order.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String bd = intent.getStringExtra("order_extra");
            // A missing or empty extra is ignored before parsing.
            if (TextUtils.isEmpty(bd))
                return;
            Gson gson = new Gson();
            // For example, {"a":3,"b":1001} gives a=3 and b=1001.
            StatusMessage message = gson.fromJson(bd, StatusMessage.class);
            // Broadcasts for other orders, or with an unchanged status, are ignored, so repeats do
            // not reopen the next screen.
            if (specialsOrder.getSpecialId() == message.b &&
                    specialsOrder.getStatus() != message.a) {
                // Only status 3 is applied. For example, with the current status at 2 and message
                // a=3 for this id, the status becomes 3 and OrderCabOnwayActivity starts; this
                // screen is not finished. Other values leave the status untouched.
                if (message.a == 3) {
                    specialsOrder.setStatus(message.a);
                    OrderCabCancelApprovalActivity.this.startActivity(OrderCabOnwayActivity.newIntent(specialsOrder));
                }
            }
        }
    }
}
