/*
 * Turns any Throwable into a user-facing message, either a localized string resource or the
 * exception's own text.
 */
package com.fendatix.dk.carpool.subcriber;

import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.android.ContextHolder;
import com.fendatix.dk.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 错误信息
 */
public class ErrorMessages {

    public static CharSequence getErrorMessage(Throwable e) {

        // The connectivity check comes first, so while the device is offline every error shows the
        // not-connected message, whatever its type.
        if (!NetworkUtils.isConnectedByState(ContextHolder.get())) {
            return ContextHolder.get().getString(R.string.network_not);
        } else if (e instanceof ConnectException) {
            return ContextHolder.get().getString(R.string.network_error);
        } else if (e instanceof HttpException) {
            return ContextHolder.get().getString(R.string.network_server_error);
        } else if (e instanceof SocketTimeoutException) {
            return ContextHolder.get().getString(R.string.network_time_out_error);
        } else if (e instanceof NumberFormatException) {
            return ContextHolder.get().getString(R.string.network_number_error);
        } else if (e instanceof ClassFormatError) {
            return ContextHolder.get().getString(R.string.network_class_format_error);
        } else if (e instanceof BizException) {
            // BizException and MessageException already carry text meant for the user, so their
            // message is returned unchanged.
            return e.getMessage();
        } else if (e instanceof MessageException) {
            return e.getMessage();
        } else {
            return ContextHolder.get().getString(R.string.network_other_error);
        }
    }
}
