/*
 * Reports every kind of library exception to the user as a long Android toast showing the
 * exception's description, and every callback behaves the same way.
 */
package com.github.ixreno.blelibrary.exception.handler;

import android.content.Context;
import android.widget.Toast;

import com.github.ixreno.blelibrary.exception.ConnectException;
import com.github.ixreno.blelibrary.exception.GattException;
import com.github.ixreno.blelibrary.exception.InitiatedException;
import com.github.ixreno.blelibrary.exception.OtherException;
import com.github.ixreno.blelibrary.exception.TimeoutException;

public class ToastExceptionHandler extends ExceptionHandler {

    /**
     * Holds the application context rather than the caller's context, so the handler does not keep
     * the Activity that created it alive.
     */
    private Context context;

    public ToastExceptionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected void handleConnectException(ConnectException e) {
        // Toast.makeText needs a thread with a Looper, so dispatch should run on the main thread;
        // the same holds for every callback below.
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void handleGattException(GattException e) {
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void handleTimeoutException(TimeoutException e) {
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void handleInitiatedException(InitiatedException e) {
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void handleOtherException(OtherException e) {
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_LONG).show();
    }
}
