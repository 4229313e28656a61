/*
 * Controls a rented car for one order, using a direct Bluetooth LE link when it can and presenter
 * calls to the server when it cannot. init reads the order, fills the display and calls
 * connectBle. connectBle scans for a device whose name starts with HELLO, connects to it and,
 * after service discovery, writes an encrypted authentication command. An authentication
 * notification sets authenticated and starts a periodic ping, and from then on canOperate lets the
 * button handlers send commands through writeCommand. operateType is shared by the click handlers
 * and onCharacteristicChanged and picks which response parser reads each notification.
 */
package com.fendatix.dk.ui.opreate;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order3.RemoteControlPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.common.RouteMapEntryActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.OrderBussinessContinueActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.util.BleCommandBuilder;
import com.fendatix.dk.util.BleResponseUtil;
import com.fendatix.dk.view.order.OrderActionView;
import com.github.ixreno.blelibrary.BleManager;
import com.github.ixreno.blelibrary.ConnectCallback;
import com.github.ixreno.blelibrary.gatt.BleGattClient;
import com.github.ixreno.blelibrary.gatt.WriteCallback;
import com.github.ixreno.blelibrary.scan.ScanCallback;
import com.github.ixreno.blelibrary.utils.BytesUtils;
import com.github.ixreno.blelibrary.utils.HexUtils;
import com.github.ixreno.blelibrary.exception.RxBleException;
import com.github.ixreno.blelibrary.exception.handler.ToastExceptionHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 操作车辆
 */
public class OperateActivity extends DkBaseActivity implements View.OnClickListener, OrderActionView {

    /**
     * The OP_ values are the codes stored in operateType; onCharacteristicChanged compares against
     * them to decide how to read a reply.
     */
    public static final int OP_TAKE_CAR = 1;    //取车
    public static final int OP_OPEN_DOOR = 2;   //开门
    public static final int OP_LOCK_CAR = 3;    //锁车
    public static final int OP_WHISTLE = 4;     //鸣笛

    private static final int DEFAULT_TYPE = OP_TAKE_CAR;

    public static final int OP_RETURN_CAR = 5;  //还车

    /**
     * Static, so one manager outlives this activity and is reused by later instances; connectBle
     * only creates it when it is still null, and onDestroy closes its GATT connection but keeps
     * the manager.
     */
    public static BleManager bleManager;
    //继续
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    private UnitOrderBean orderBean;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.carType)
    TextView tvCarType;
    @BindView(R.id.tv_endurance1)
    TextView tvEndurance1;
    @BindView(R.id.tv_endurance2)
    TextView tvEndurance2;
    @BindView(R.id.tv_endurance3)
    TextView tvEndurance3;
    /**
     * orderId, deviceMacKey, aesKeyText, pwdKey and pwdCode are overwritten from the order by
     * fillOrderInfo before any Bluetooth command is built.
     */
    private Long orderId = null;
    private Dialog dialog;
    /**
     * Set to returnCar only by the return confirmation; the open, lock and whistle handlers reset
     * it to empty.
     */
    String operateAction = ""; //当前操作类型
    private BluetoothDevice bluetoothDevice;
    /**
     * True only between scanDevices(true) and scanDevices(false); onLeScan checks it so a second
     * matching advertisement cannot trigger a second connect.
     */
    private boolean scanning;
    private BleGattClient bleClient;
    private boolean connected = false;
    private boolean authenticated = false;
    /**
     * These strings are compared with characteristic.getUuid().toString(), which yields lowercase
     * hex, so they must stay lowercase to match.
     */
    public String authCharUuid = "0000beef-1212-efde-1523-785fef13d123";
    public String notifyCharUuid = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public String serviceUuid = "0000abcd-1212-efde-1523-785fef13d123";
    public String characteristicUuid = "0000bedd-1212-efde-1523-785fef13d123";
    public String writeServiceUuid = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public String writeCharUuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    private MaterialDialog loadingDialog;
    private ToastExceptionHandler exceptionHandler;
    private List<BluetoothGattService> gattServices;
    private String deviceCode;
    private String deviceMacKey = "<DEVICE_KEY>";
    private String aesKeyText = "<AES_KEY>";
    private String pwdKey = "<PASSWORD_KEY>";
    private String pwdCode = "<PASSWORD_CODE>";

    // 当前蓝牙指令类型 (1: 取车, 2: 开门, 3: 锁车, 4: 鸣笛, 5: 还车)
    private int operateType = 0;

    private Timer pingTimer;
    private Handler handler;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter, which a subclass can override to supply another
        // RemoteControlPresenter.
        return buildPresenter();
    }

    public static Intent newIntent(UnitOrderBean unitOrderBean) {
        // Built on the application context, so the caller starts it from its own activity; the
        // order travels under the same key that init and onSaveInstanceState use.
        Intent intent = new Intent(GlobalContext.getInstance(), OperateActivity.class);
        intent.putExtra("unitOrderBean", unitOrderBean);
        return intent;
    }

    protected RemoteControlPresenter buildPresenter() {
        return new RemoteControlPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_operate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A saved state takes priority over the launch intent, so a recreated activity shows the
        // order as it was last saved, including any update from onActivityResult.
        if (savedInstanceState != null) {
            orderBean = savedInstanceState.getParcelable("unitOrderBean");
        } else {
            orderBean = getIntent().getParcelableExtra("unitOrderBean");
        }

        // Without an order nothing is shown and no Bluetooth connection is attempted.
        if (orderBean != null) {
            fillOrderInfo();
            connectBle();
        }
    }


    private void fillOrderInfo() {
        // A csoFlag of 3 hides the continue button; the click handler checks the same flag again.
        if (orderBean.getCsoFlag() == 3) { //不支持续订时隐藏续订按钮
            btnContinue.setVisibility(View.GONE);

        }
        tvCarNo.setText(orderBean.getCarno());
        tvCarType.setText(orderBean.getCarmodelname());


        tvEndurance1.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));
        tvEndurance2.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));
        tvEndurance3.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));
        // Splits the range into three digit boxes: 257 gives 2, 5 and 7. A value of 1000 or more
        // puts several digits in the first box (1234 gives 12, 3, 4). An empty or non-numeric
        // value shows 0 0 0.
        if (TextUtils.isEmpty(orderBean.getEndurance())) {
            tvEndurance1.setText("0");
            tvEndurance2.setText("0");
            tvEndurance3.setText("0");
        } else {
            try {
                int enduranceTemp = Integer.parseInt(orderBean.getEndurance());
                tvEndurance1.setText(enduranceTemp / 100 + "");
                tvEndurance2.setText(enduranceTemp / 10 % 10 + "");
                tvEndurance3.setText(enduranceTemp % 10 + "");
            } catch (Exception e) {
                tvEndurance1.setText("0");
                tvEndurance2.setText("0");
                tvEndurance3.setText("0");
            }
        }


        orderId = orderBean.getOrderId();
        deviceMacKey = orderBean.getBltMacAddr();
        aesKeyText = orderBean.getBltKey();
        // The order id as text serves as the password key sent with every command; together with
        // the auth code it feeds each BleCommandBuilder call.
        pwdKey = String.valueOf(orderId);
        pwdCode = orderBean.getAuthCode();
    }

    @Override
    public void showOrderInfo(String lat, String lng) {
        // Double.parseDouble throws on a malformed or null coordinate, so the presenter has to
        // pass numeric strings.
        startActivity(RouteMapEntryActivity.createIntent(new PoiItem("1"
                , new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng)), orderBean.getCarno(), orderBean.getCarno()), GlobalContext.getInstance().getCity().getCityname()));
    }


    private boolean canOperate() {
        // All four conditions must hold for the Bluetooth path; when any one fails, the click
        // handlers send the same action through the presenter instead.
        return connected && authenticated && pwdKey != null && pwdCode != null;
    }

    @Override
    public void showOrderStatus(int status) {
        // Status 1 goes to a payment screen (the success screen when the order id is above 0), 2
        // to the order detail and 3 to evaluation. Every status, including unknown ones, ends with
        // finish().
        switch (status) {
            case 1:
                if (orderBean.getId() > 0) {
                    startActivity(PaySuccessActivity.createIntent(String.valueOf(orderId), 1));
                } else {
                    startActivity(BusinessOrderPayActivity.newIntent(String.valueOf(orderId), 0));
                }
                break;
            case 2:
                startActivity(OrderBussinessDetailActivity.intentForUnitOrder(orderBean));
                break;
            case 3:
                startActivity(OrderEvaluateActivity.newIntent(orderId, Long.valueOf(orderBean.getId())));
                break;
            default:
                break;

        }
        finish();
    }


    @Override
    @OnClick({R.id.btn_back, R.id.btn_return, R.id.btn_continue, R.id.btn_operate_open, R.id.btn_operate_lock, R.id.btn_operate_search, R.id.btn_operate_whistle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.btn_return://还车
                showReturnDialog();
                break;
            case R.id.btn_continue://续单
                // orderBean may be null here, since init skips setup without one; the guard then
                // lets the continue screen open with a null order.
                if (orderBean != null && orderBean.getCsoFlag() == 3) {
                    Toast.makeText(this, "当前订单不支持续订", Toast.LENGTH_LONG).show();
                    return;
                }

                startActivityForResult(OrderBussinessContinueActivity.createIntent(orderBean), 101);
                break;
            case R.id.btn_operate_open://开门
                operateAction = "";
                if (canOperate()) {
                    // Order status 0 means the car has not been taken yet: a take-car command goes
                    // first, and a successful reply in onCharacteristicChanged sends the open-door
                    // command. Status 1 opens directly.
                    if (orderBean.getOrderStatus() == 0) {
                        //取车，开门
                        toastS("正在取车");
                        operateType = OP_TAKE_CAR;
                        writeCommand(BleCommandBuilder.buildQueryCommand(pwdKey, pwdCode));
                    }
                    if (orderBean.getOrderStatus() == 1) {
                        //开门
                        toastS("正在开门");
                        operateType = OP_OPEN_DOOR;
                        writeCommand(BleCommandBuilder.buildStartOrderCommand(pwdKey, pwdCode));
                    }

                } else {
                    ((RemoteControlPresenter) presenter).sendOpenCommand(GlobalContext.getInstance().getToken(), "" + orderId);
                }
                break;
            case R.id.btn_operate_lock://锁车
                operateAction = "";
                if (canOperate()) {
                    toastS("正在锁车");
                    operateType = OP_LOCK_CAR;
                    writeCommand(BleCommandBuilder.buildLockCommand(pwdKey, pwdCode));
                } else {
                    ((RemoteControlPresenter) presenter).sendLockCommand(GlobalContext.getInstance().getToken(), "" + orderId);
                }

                break;
            case R.id.btn_operate_search://寻车

                ((RemoteControlPresenter) presenter).queryLocation(GlobalContext.getInstance().getToken(), "" + orderBean.getCar(), "" + orderBean.getOrderId());
                break;
            case R.id.btn_operate_whistle://鸣笛

                operateAction = "";
                if (canOperate()) {
                    toastS("正在鸣笛");
                    operateType = OP_WHISTLE;
                    writeCommand(BleCommandBuilder.buildLockCommand(pwdKey, pwdCode));
                } else {
                    ((RemoteControlPresenter) presenter).sendWhistleCommand(GlobalContext.getInstance().getToken(), "" + orderId);
                }

                break;

        }
    }


    private void showReturnDialog() {
        // The dialog and its listeners are built once and reused. The first call shows it inside
        // this block, so the isShowing check below only reopens it after it has been dismissed.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.DialogStyleBottom);
            View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_operate_alert_dialog, null);
            Button btnAgree = inflate.findViewById(R.id.btn_agree);
            Button btnDisagree = inflate.findViewById(R.id.btn_disagree);
            btnAgree.setOnClickListener(v -> {
                operateAction = "returnCar";
                //请求还车
                if (canOperate()) {
                    toastS("正在还车");
                    operateType = OP_RETURN_CAR;
                    // The reply to a return command is handed to parseReturnCarResponse without a
                    // success toast here, unlike the other actions.
                    writeCommand(BleCommandBuilder.buildQueryCommandAlt(pwdKey, pwdCode));
                } else {
                    ((RemoteControlPresenter) presenter).sendReturnCommand(GlobalContext.getInstance().getToken(), "" + orderId);
                }
                dialog.dismiss();
            });
            btnDisagree.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(inflate);
            dialog.show();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current order, including any version replaced by onActivityResult, so init can
        // restore it.
        outState.putParcelable("unitOrderBean", orderBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result with data replaces the order and refreshes the view and the
        // Bluetooth credentials, but it does not reconnect or authenticate again.
        if (resultCode == RESULT_OK && data != null) {
            orderBean = data.getParcelableExtra("unitOrderBean");
            fillOrderInfo();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the ping timer and drops pending handler posts before closing GATT, so no delayed
        // write runs against a closed connection. Both are null when connectBle returned early.
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bleManager != null) {
            if (scanning) {
                scanDevices(false);
            }
            BluetoothGatt gatt = bleManager.getBluetoothGatt();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
        super.onDestroy();
    }

    private static final long CONNECT_TIMEOUT = 10000;
    private static int scanPeriod = 15000;



    public void connectBle() {

        // Without the Bluetooth LE feature or an adapter, the screen stays usable through the
        // server path and only shows an error; no timer or handler is created.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            showErrorDialog("蓝牙不可用", "您的手机不支持蓝牙操作,请在网络良好的环境进行操作！");
            return;
        }

        if (bleManager == null)
            bleManager = new BleManager(this);


        if (bleManager.getBluetoothAdapter() == null) {
            //还需要判断当前是否可以操作
            showErrorDialog("蓝牙不可用", "您的手机不支持蓝牙操作,请在网络良好的环境进行操作！");
            return;
        }
        pingTimer = new Timer();
        handler = new Handler();

        exceptionHandler = new ToastExceptionHandler(this);
        if (!bleManager.isBluetoothEnabled()) {
            // enableBluetooth only asks the user. After CONNECT_TIMEOUT (10 s) scanning starts if
            // the adapter is on by then; otherwise it never starts for this activity.
            bleManager.enableBluetooth(this, 1);

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (bleManager.isBluetoothEnabled()) {
                        scanDevices(true);
                    }
                }
            }, CONNECT_TIMEOUT);
        } else {
            scanDevices(true);
        }

    }

    private void showErrorDialog(String title, String ms) {
        // Uses its own dialog, separate from the one showReturnDialog keeps.
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_operate_alert_dialog, null);
        TextView tvTitle = inflate.findViewById(R.id.dialog_content);
        TextView tvSubTitle = inflate.findViewById(R.id.dialog_content_value);
        Button btnAgree = inflate.findViewById(R.id.btn_agree);
        Button btnDisagree = inflate.findViewById(R.id.btn_disagree);
        tvTitle.setText(title);
        tvSubTitle.setText(ms);
        btnAgree.setText("确认");
        btnDisagree.setVisibility(View.GONE);
        btnAgree.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(inflate);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void scanDevices(boolean scanDevicesPeriod) {

        Log.e("JP", "scanDevicesPeriod------>" + scanDevicesPeriod);
        if (scanDevicesPeriod) {
            // Each scan start opens a fresh non-cancelable progress dialog; onLeScan,
            // onScanTimeout and the connection callbacks are what dismiss it.
            loadingDialog = new MaterialDialog.Builder(this)
                    .content("正在扫描蓝牙...")
                    .progress(true, 0).cancelable(false)
                    .show();
            scanning = true;
            bleManager.startScan(scanCallback);
        } else {
            scanning = false;
            bleManager.stopScan(scanCallback);
        }
    }


    /**
     * Constructed with scanPeriod (15000 ms), the length after which onScanTimeout fires.
     */
    private ScanCallback scanCallback = new ScanCallback(scanPeriod) {

        @Override
        public void onScanTimeout() {
            // If the scan ended without a match, a dialog offers a retry that calls
            // scanDevices(true) again.
            loadingDialog.dismiss();
            if (bleManager != null) {
                bleManager.stopScan(scanCallback);
            }

            if (bluetoothDevice == null) {
                new AlertDialog.Builder(OperateActivity.this)
                        .setTitle("提示")
                        .setMessage("未发现指定设备，请重新扫描或距离车辆10米左右在使用蓝牙操作")
                        .setPositiveButton("确定", (dialog, which) -> scanDevices(true))
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            Log.e("JP", "扫描到了蓝牙---》" + device.getName());
            // Only the first device whose name starts with HELLO is taken, and scanning stops
            // before connecting. The device code is read from its advertisement bytes for use in
            // authenticate.
            if (scanning && device != null && device.getName() != null && device.getName().startsWith("HELLO")) {
                scanDevices(false);
                closeModalLoading();
                loadingDialog.dismiss();
                bluetoothDevice = device;
                deviceCode = parseDeviceCode(scanRecord);
                bleManager.connect(device, false, connectCallback);
            }
        }
    };

    /**
     * The connection callbacks can run off the main thread, so every UI change inside them goes
     * through runOnUiThread or the handler.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status) {
            Log.e("JP", "蓝牙连接成功");
            // connected alone does not enable the Bluetooth buttons; canOperate also waits for
            // authenticated, which is set in onCharacteristicChanged.
            connected = true;
            //连接成功后，会提示用户连接的状态
            OperateActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    toastS("蓝牙连接成功，请等待认证...");
                }
            });

        }

        @Override
        @TargetApi(18)
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {

            //此处需要做一些登录蓝牙认证的操作，后续操作都需要再认证通过后，才可以

            OperateActivity.this.runOnUiThread(() -> {
                loadingDialog.dismiss();
            });

            if (status == BluetoothGatt.GATT_SUCCESS) {
                //准备进行蓝牙认证
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        gattServices = gatt.getServices();

                        //请求数据写入
                        if (gattServices != null && gattServices.size() > 0) {
                            authenticate(gattServices.get(3).getCharacteristics().get(0));
                        }
                    }
                }, 500);

            } else {
                Log.d("ServicesDiscover", "onServicesDiscovered received: " + status);
            }

        }

        @Override
        public void onConnectFailure(RxBleException bleException) {

            // Marks the link down and stops the ping. connectBle creates a new Timer because a
            // cancelled java.util.Timer refuses new tasks. The buttons fall back to the server
            // path.
            toastS("蓝牙连接已断开");
            //蓝牙连接状态改变为断开
            pingTimer.cancel();
            connected = false;
            loadingDialog.dismiss();
            showErrorDialog("蓝牙连接失败", "连接车辆蓝牙失败,蓝牙在车辆周围10米左右在进行相关操作");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        @TargetApi(18)
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            loadingDialog.dismiss();

            // The authentication reply arrives on the characteristic authenticate wrote to. A
            // failed parse leaves authenticated false, so commands keep going through the server.
            if (characteristic.getUuid().toString().equals(authCharUuid)) {
                authenticated = BleResponseUtil.parseAuthResponse(OperateActivity.this.getViewContext(), characteristic);

                if (authenticated) {
                    Log.e("JP", bluetoothDevice.getName() + "蓝牙认证成功！");
                    //如果认证通过，需要定时发送ping心跳包
                    startPingTimer();

                }
            } else if (characteristic.getUuid().toString().equals(notifyCharUuid)) {
                Log.e("JP", "接收到的反馈数据--->" + BytesUtils.bytesToHex(characteristic.getValue()));
                Log.e("JP", "数据类型--》" + operateType);
                // Take-car success chains the open-door command; its reply comes back as a later
                // notification on the same characteristic and is read under OP_OPEN_DOOR.
                if (operateType == OP_TAKE_CAR && BleResponseUtil.parseTakeCarResponse(OperateActivity.this.getViewContext(), characteristic)) {
                    toastS("取车成功");
                    operateType = OP_OPEN_DOOR;
                    writeCommand(BleCommandBuilder.buildStartOrderCommand(pwdKey, pwdCode));
                }
                if (operateType == OP_OPEN_DOOR && BleResponseUtil.parseOpenResponse(OperateActivity.this.getViewContext(), characteristic)) {
                    toastS("开门成功");

                }
                if (operateType == OP_WHISTLE && BleResponseUtil.parseWhistleResponse(OperateActivity.this.getViewContext(), characteristic)) {
                    toastS("鸣笛成功");
                }
                if (operateType == OP_LOCK_CAR && BleResponseUtil.parseCloseResponse(OperateActivity.this.getViewContext(), characteristic)) {
                    toastS("锁车成功");
                }
                if (operateType == OP_RETURN_CAR) {
                    BleResponseUtil.parseReturnCarResponse(OperateActivity.this.getViewContext(), characteristic);
                }

            }
        }

    };

    @TargetApi(18)
    private void startPingTimer() {
        if (bleManager.isConnected()) {
            // Pings start only when the service and characteristic that sendPing writes to are
            // present on the connected GATT.
            if (gattServices != null && gattServices.size() > 0 && bleManager.getBluetoothGatt().getService(UUID.fromString(serviceUuid)) != null && bleManager.getBluetoothGatt().getService(UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(characteristicUuid)) != null) {
                // The first ping runs at once and then every 110000 ms (110 s). The timer thread
                // hands each ping to the UI thread because sendPing posts on the main-thread
                // handler.
                pingTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        Log.e("JP", "在ping");
                        OperateActivity.this.runOnUiThread(() -> {
                            sendPing(BleCommandBuilder.buildSimpleCommand());
                        });
                    }
                }, 0, 110000);
            }
        }

    }


    @TargetApi(18)
    private void sendPing(final byte[] commandBytes) {
        if (bleClient == null) {
            bleClient = bleManager.getGattClient();
        }
        //连接notify特征
        bleClient.setNotification(bleClient.getGatt(),
                gattServices.get(3).getCharacteristics().get(1), true);

        handler.postDelayed(() -> bleClient.withCharacteristic(serviceUuid, characteristicUuid, null)
                .write(commandBytes, new WriteCallback() {

                    @Override
                    public void onWriteFailure(RxBleException bleException) {
                        exceptionHandler.dispatch(bleException);
                    }

                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    }
                }), 500);
    }

    private String parseDeviceCode(byte[] scanRecord) {

        // Hex-encodes the scan record, cuts it at the first "0000", and takes hex characters 34 to
        // 41 as an 8-character (4-byte) uppercase code. substring throws if "0000" is absent or
        // the cut string is shorter than 42 characters.
        return HexUtils.toHexString(scanRecord).substring(0, HexUtils.toHexString(scanRecord).indexOf("0000")).substring(34, 42).toUpperCase();
    }

    private void authenticate(final BluetoothGattCharacteristic characteristic) {
        // Without a device code authentication cannot be built, so the link stays connected but
        // unauthenticated and canOperate stays false.
        if (TextUtils.isEmpty(deviceCode)) {
            loadingDialog.dismiss();
            toastS("暂无法认证，不能进行蓝牙操作！");
            return;
        } else {
            // The command is built from the order's MAC key and key text plus the scanned device
            // code; when it comes back null, nothing is sent and authentication never completes.
            byte[] commandBytes = BleCommandBuilder.buildEncryptedCommand(deviceMacKey, deviceCode, aesKeyText);
            if (commandBytes != null) {
                bleClient = bleManager.getGattClient();
                //连接notify特征
                bleClient.setNotification(bleClient.getGatt(), characteristic, true);
                handler.postDelayed(() -> bleClient.write(characteristic, commandBytes, new WriteCallback() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onWriteFailure(RxBleException bleException) {
                        loadingDialog.dismiss();
                        exceptionHandler.dispatch(bleException);
                    }
                }), 500);

            }
        }
    }

    @TargetApi(18)
    private void writeCommand(final byte[] commandBytes) {
        if (bleClient == null) {
            bleClient = bleManager.getGattClient();
        }
        //连接notify特征
        bleClient.setNotification(bleClient.getGatt(),
                gattServices.get(2).getCharacteristics().get(0), true);
        handler.postDelayed(() -> bleClient.withCharacteristic(writeServiceUuid, writeCharUuid, null).write(commandBytes, new WriteCallback() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    }

                    @Override
                    public void onWriteFailure(RxBleException bleException) {
                        loadingDialog.dismiss();
                        exceptionHandler.dispatch(bleException);
                    }
                }
        ), 1000);
    }
}
