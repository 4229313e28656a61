// Stand-in for the BLE library's ScanCallback (the library is not served): hears each device a
// scan finds, and the end of the scan after the given time.
package com.github.ixreno.blelibrary.scan;

import android.bluetooth.BluetoothDevice;

public abstract class ScanCallback {

    private final int timeoutMillis;

    public ScanCallback(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public abstract void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    public abstract void onScanTimeout();
}
