// Stand-in for the BLE library's OtherException (the library is not served): any other failure.
package com.github.ixreno.blelibrary.exception;

public class OtherException extends RxBleException {

    public OtherException(String description) {
        super(description);
    }
}
