// Stand-in for the BLE library's ConnectCallback (the library is not served): hears a
// connection's progress, the writes made on it and the device's notifications.
package com.github.ixreno.blelibrary;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.github.ixreno.blelibrary.exception.RxBleException;

public abstract class ConnectCallback {

    public abstract void onConnectSuccess(BluetoothGatt gatt, int status);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    public abstract void onConnectFailure(RxBleException exception);

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }
}
