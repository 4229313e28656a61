// Stand-in for the BLE library's RxBleException (the library is not served): the base of its
// failures, each with a description for the user.
package com.github.ixreno.blelibrary.exception;

public abstract class RxBleException extends Exception {

    protected RxBleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
