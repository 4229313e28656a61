/*
 * Routes a library exception to one of five abstract callbacks by its runtime subtype, so that a
 * subclass decides how each kind is reported.
 */
package com.github.ixreno.blelibrary.exception.handler;

import com.github.ixreno.blelibrary.exception.ConnectException;
import com.github.ixreno.blelibrary.exception.GattException;
import com.github.ixreno.blelibrary.exception.InitiatedException;
import com.github.ixreno.blelibrary.exception.OtherException;
import com.github.ixreno.blelibrary.exception.RxBleException;
import com.github.ixreno.blelibrary.exception.TimeoutException;

public abstract class ExceptionHandler {

    /**
     * Checks subtypes in a fixed order: connect, GATT, timeout, then initiated. Anything that
     * matches none of them goes to handleOtherException, and a null exception is ignored. Each
     * callback receives the exception already narrowed to its subtype. Returns this so calls can
     * be chained, for example handler.dispatch(a).dispatch(b).
     */
    public ExceptionHandler dispatch(RxBleException e) {
        if (e != null) {
            if (e instanceof ConnectException) {
                handleConnectException((ConnectException) e);
            } else if (e instanceof GattException) {
                handleGattException((GattException) e);
            } else if (e instanceof TimeoutException) {
                handleTimeoutException((TimeoutException) e);
            }else if (e instanceof InitiatedException) {
                handleInitiatedException((InitiatedException) e);
            }else {
                handleOtherException((OtherException) e);
            }
        }
        return this;
    }

    protected abstract void handleConnectException(ConnectException e);

    protected abstract void handleGattException(GattException e);

    protected abstract void handleTimeoutException(TimeoutException e);
    protected abstract void handleInitiatedException(InitiatedException e);

    protected abstract void handleOtherException(OtherException e);
}
