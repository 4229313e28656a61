// Stand-in for the BLE library's GattException (the library is not served): a GATT operation failed (e.g. no such characteristic).
package com.github.ixreno.blelibrary.exception;

public class GattException extends RxBleException {

    public GattException(String description) {
        super(description);
    }
}
