// Stand-in for the BLE library's TimeoutException (the library is not served): the device did not answer in time.
package com.github.ixreno.blelibrary.exception;

public class TimeoutException extends RxBleException {

    public TimeoutException(String description) {
        super(description);
    }
}
