// Stand-in for the BLE library's WriteCallback (the library is not served).
package com.github.ixreno.blelibrary.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import com.github.ixreno.blelibrary.exception.RxBleException;

public abstract class WriteCallback {

    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic);

    public abstract void onWriteFailure(RxBleException exception);
}
