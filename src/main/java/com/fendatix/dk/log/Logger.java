/*
 * Writes info-level log lines under the LogUtils2 tag, with the text passed through
 * buildLogMessage first.
 */
package com.fendatix.dk.log;

import android.util.Log;

/**
 * 日志输出, 带调用处的类名和方法名(见{@link LogUtils2#buildLogMessage(String)})
 */
public class Logger {

    /**
     * No instances; only the static method is meant to be called.
     */
    private Logger() {
    }

    public static void i(final String message) {
        Log.i(LogUtils2.LOG_TAG, LogUtils2.buildLogMessage(message));
    }
}
