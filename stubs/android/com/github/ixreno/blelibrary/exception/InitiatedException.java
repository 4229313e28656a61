// Stand-in for the BLE library's InitiatedException (the library is not served): an operation was started before a connection was set up.
package com.github.ixreno.blelibrary.exception;

public class InitiatedException extends RxBleException {

    public InitiatedException(String description) {
        super(description);
    }
}
