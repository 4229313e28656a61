// Stand-in for the BLE library's ConnectException (the library is not served): the connection to the device failed.
package com.github.ixreno.blelibrary.exception;

public class ConnectException extends RxBleException {

    public ConnectException(String description) {
        super(description);
    }
}
