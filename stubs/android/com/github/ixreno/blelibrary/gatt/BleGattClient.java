// Stand-in for the BLE library's GATT client (the library is not served): turns notifications
// on and off and writes characteristics over BleManager's connection.
package com.github.ixreno.blelibrary.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.github.ixreno.blelibrary.BleManager;

import java.util.UUID;

public class BleGattClient {

    private final BleManager manager;
    private BluetoothGattCharacteristic current;

    public BleGattClient(BleManager manager) {
        this.manager = manager;
    }

    public BluetoothGatt getGatt() {
        return manager.getBluetoothGatt();
    }

    public boolean setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        return manager.setNotification(characteristic, enable);
    }

    /**
     * Picks the characteristic the next {@link #write(byte[], WriteCallback)} goes to. No
     * descriptor is written here, so {@code descriptorUuid} may be null.
     */
    public BleGattClient withCharacteristic(String serviceUuid, String characteristicUuid, String descriptorUuid) {
        current = manager.findCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
        return this;
    }

    public void write(byte[] value, WriteCallback callback) {
        write(current, value, callback);
    }

    public void write(BluetoothGattCharacteristic characteristic, byte[] value, WriteCallback callback) {
        manager.write(characteristic, value, callback);
    }
}
