/*
 * Static logging facade with verbose, debug, info, warning and error entry points plus a helper
 * that prefixes the caller; the private constructor leaves static calls as the only way to use it.
 */
package com.fendatix.dk.log;

// All log methods are no-ops.
public class LogUtils2 {
    protected static final String LOG_TAG = "penglong_log";

    private LogUtils2() {
    }

    protected static String buildLogMessage(String message) {
        // Stack index 0 is this method and 1 its caller, so index 2 names the frame above that,
        // e.g. "a.B.run(): msg" when run calls a log method that calls this.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + message;
    }

    public static void verbose(final String message) {

    }

    public static void verbose(final String message, Throwable throwable) {

    }

    public static void verbose(Throwable throwable) {

    }


    public static void debug(final String message) {

    }

    public static void debug(final String message, Throwable throwable) {

    }


    public static void info(final String message) {

    }

    public static void info(final String message, Throwable throwable) {

    }

    public static void warning(final String message) {

    }

    public static void warning(final String message, Throwable throwable) {

    }


    public static void error(final String message) {

    }

    public static void error(final String message, Throwable throwable) {

    }

}
