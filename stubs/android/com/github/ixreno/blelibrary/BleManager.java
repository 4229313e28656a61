// Stand-in for the BLE library's BleManager (the library is not served). The car's Bluetooth
// box is a device: scanning finds the CarBox stand-ins in range (CarBox.NEARBY), a connection
// goes to one of them, and what is written to it is answered, as notifications on the
// characteristics that have them turned on. All callbacks come on the main thread.
package com.github.ixreno.blelibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.github.ixreno.blelibrary.exception.ConnectException;
import com.github.ixreno.blelibrary.exception.GattException;
import com.github.ixreno.blelibrary.exception.InitiatedException;
import com.github.ixreno.blelibrary.gatt.BleGattClient;
import com.github.ixreno.blelibrary.gatt.WriteCallback;
import com.github.ixreno.blelibrary.scan.ScanCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BleManager {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<UUID> notifying = new HashSet<>();
    private List<BluetoothGattService> services = Collections.emptyList();
    private CarBox box;
    private BluetoothGatt gatt;
    private ConnectCallback connectCallback;
    private BleGattClient gattClient;

    public BleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * Reports every box in range, then the end of the scan after the callback's time, unless
     * stopScan comes first.
     */
    public void startScan(final ScanCallback callback) {
        long now = SystemClock.uptimeMillis();
        for (final CarBox carBox : CarBox.NEARBY) {
            final BluetoothDevice device = carBox.device(getBluetoothAdapter());
            main.postAtTime(() -> callback.onLeScan(device, carBox.getRssi(), carBox.scanRecord()), callback, now);
        }
        main.postAtTime(callback::onScanTimeout, callback, now + callback.getTimeoutMillis());
    }

    public void stopScan(ScanCallback callback) {
        main.removeCallbacksAndMessages(callback);
    }

    public void connect(BluetoothDevice device, boolean autoConnect, final ConnectCallback callback) {
        CarBox found = null;
        for (CarBox carBox : CarBox.NEARBY) {
            if (carBox.getAddress().equals(device.getAddress())) {
                found = carBox;
            }
        }
        if (found == null) {
            main.post(() -> callback.onConnectFailure(new ConnectException("连接失败，设备不在范围内")));
            return;
        }
        box = found;
        box.onConnect();
        connectCallback = callback;
        notifying.clear();
        gattClient = null;
        // The GATT callback is empty, so nothing the platform reports on this connection reaches
        // ConnectCallback; success and discovery are posted below without waiting for a real link,
        // unlike an Android connection, which reports them only as they happen.
        gatt = device.connectGatt(context, autoConnect, new BluetoothGattCallback() {
        });
        services = box.offer(gatt);
        main.post(() -> {
            callback.onConnectSuccess(gatt, BluetoothGatt.GATT_SUCCESS);
            callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    /**
     * True from the first connect that found a box on; nothing here clears it, whereas a real link
     * can drop.
     */
    public boolean isConnected() {
        return box != null;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public BleGattClient getGattClient() {
        if (gattClient == null) {
            gattClient = new BleGattClient(this);
        }
        return gattClient;
    }

    public BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        for (BluetoothGattService s : services) {
            if (s.getUuid().equals(service) && s.getCharacteristic(characteristic) != null) {
                return s.getCharacteristic(characteristic);
            }
        }
        return null;
    }

    /**
     * Only records the UUID; on Android, notifications also need the device's client configuration
     * descriptor written, and nothing is written here.
     */
    public boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (box == null || characteristic == null) {
            return false;
        }
        if (enable) {
            notifying.add(characteristic.getUuid());
        } else {
            notifying.remove(characteristic.getUuid());
        }
        return true;
    }

    /**
     * Hands the value to the box; the box's answer comes back as a notification on its answer
     * characteristic, if that one's notifications are on.
     */
    public void write(final BluetoothGattCharacteristic characteristic, final byte[] value, final WriteCallback callback) {
        if (box == null) {
            main.post(() -> callback.onWriteFailure(new InitiatedException("蓝牙未连接")));
            return;
        }
        if (characteristic == null) {
            main.post(() -> callback.onWriteFailure(new GattException("未找到可写的特征值")));
            return;
        }
        characteristic.setValue(value);
        final byte[] answer = box.write(characteristic.getUuid(), value);
        // Reported as written at once; an Android write reports success only when the device
        // acknowledges it.
        main.post(() -> {
            callback.onWriteSuccess(characteristic);
            connectCallback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            UUID answerUuid = CarBox.answerCharacteristic(characteristic.getUuid());
            BluetoothGattCharacteristic notified = null;
            for (BluetoothGattService s : services) {
                if (s.getCharacteristic(answerUuid) != null) {
                    notified = s.getCharacteristic(answerUuid);
                }
            }
            if (answer != null && notified != null && notifying.contains(answerUuid)) {
                notified.setValue(answer);
                connectCallback.onCharacteristicChanged(gatt, notified);
            }
        });
    }
}
