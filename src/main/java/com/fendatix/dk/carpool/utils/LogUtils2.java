/*
 * Static logging facade over android.util.Log that prints nothing until setEnabled(true), since
 * enabled starts false. Each level builds its tag from the shared tag plus an optional class part
 * and appends the calling frames, found by walking the current stack past LogUtils2's own frames.
 * Object overloads use the object's simple class name, and Throwable overloads log a size-capped
 * stack trace. Method tracing to external storage is gated by the same flag.
 */
package com.fendatix.dk.carpool.utils;

import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtils2 {

    /**
     * Number of caller frames appended to each message.
     */
    private static final int CALLER_DEPTH = 2;  // Origin caller method

    /**
     * Index where the stack scan for the first frame outside LogUtils2 begins.
     */
    private static final int STACK_START_INDEX = 3;
    /**
     * Cap on a logged stack trace: 131071 characters.
     */
    private static final int MAX_TRACE_LENGTH = 128 * 1024 - 1;
    private static boolean enabled;
    /**
     * Base of every tag and of the trace file name.
     */
    private static String tag = "beijing";

    public static void setEnabled(boolean enabled) {
        LogUtils2.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setTag(String tag) {
        LogUtils2.tag = tag;
    }

    public static String getTag() {
        return tag;
    }

    public static void verbose(String msg) {
        verbose("", msg);
    }

    public static void verbose(Object cls, String msg) {
        verbose(cls.getClass().getSimpleName(), msg);
    }

    public static void verbose(String cls, String msg) {
        if (enabled) {
            // As in every level method, the tag is tag plus a dash plus cls when cls is not blank:
            // with tag beijing, cls Foo gives beijing-Foo, while a blank cls gives just beijing.
            Log.v
                    (
                            tag + ((cls != null && cls.trim().length() != 0) ? "-" : "") + cls,
                            msg + buildCallerInfo()
                    );
        }
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void debug(Object cls, String msg) {
        debug(cls.getClass().getSimpleName(), msg);
    }

    public static void debug(String cls, String msg) {
        if (enabled) {
            Log.d
                    (
                            tag + ((cls != null && cls.trim().length() != 0) ? "-" : "") + cls,
                            msg + buildCallerInfo()
                    );
        }
    }

    public static void warn(Throwable t) {
        warn(stackTraceToString(t));
    }

    public static void warn(String msg) {
        warn("", msg);
    }

    public static void warn(Object cls, String msg) {
        warn(cls.getClass().getSimpleName(), msg);
    }

    public static void warn(Object cls, Throwable t) {
        warn(cls.getClass().getSimpleName(), stackTraceToString(t));
    }

    public static void warn(String cls, String msg) {
        if (enabled) {
            Log.w
                    (
                            tag + ((cls != null && cls.trim().length() != 0) ? "-" : "") + cls,
                            msg + buildCallerInfo()
                    );
        }
    }

    public static void error(Throwable t) {
        error(stackTraceToString(t));
    }

    public static void error(String msg) {
        error("", msg);
    }

    public static void error(Object cls, String msg) {
        error(cls.getClass().getSimpleName(), msg);
    }

    public static void error(Object cls, Throwable t) {
        error(cls.getClass().getSimpleName(), stackTraceToString(t));
    }

    public static void error(String cls, String msg) {
        if (enabled) {
            Log.e
                    (
                            tag + ((cls != null && cls.trim().length() != 0) ? "-" : "") + cls,
                            msg + buildCallerInfo()
                    );
        }
    }

    /**
     * 开启方法跟踪
     */
    public static void startMethodTracing() {
        if (enabled) {
            // Writes the trace to the external storage root as tag plus .trace, for example
            // beijing.trace with the default tag.
            Debug.startMethodTracing(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + tag + ".trace");
        }
    }

    /**
     * 停止方法跟踪
     */
    public static void stopMethodTracing() {
        if (enabled) {
            Debug.stopMethodTracing();
        }
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        String srtackTrace = sw.toString();
        // An oversized trace keeps its first 131047 characters plus the 24-character marker, so
        // the result is exactly MAX_TRACE_LENGTH long.
        if (srtackTrace.length() > MAX_TRACE_LENGTH) {
            srtackTrace = srtackTrace.substring(0, MAX_TRACE_LENGTH - " [stack trace too large]".length()) + " [stack trace too large]";
        }
        pw.close();
        return srtackTrace;
    }

    private static String buildCallerInfo() {
        try {
            StackTraceElement[] arr = Thread.currentThread().getStackTrace();
            // index is the last LogUtils2 frame, so index+1 is the external caller and index+2 is
            // that caller's caller.
            int index = findCallerIndex(arr);
            int depth = CALLER_DEPTH;
            // Clamps depth so the loop stays inside a short stack.
            if (CALLER_DEPTH + index > arr.length) depth = arr.length - index - 1;
            String blank = "    ";
            StringBuilder sb = new StringBuilder();

            // Walks from the farthest frame down to the direct caller, indenting each line four
            // more spaces, so the direct caller appears last and deepest.
            for (int i = depth; i > 0; i--) {
                int pos = i + index;

                if (pos < arr.length) {
                    sb.append("\n");
                    sb.append(blank);
                    sb.append(simpleClassName(arr[pos].getClassName()));
                    sb.append(".");
                    sb.append(arr[pos].getMethodName());
                    sb.append(" ");
                    sb.append("(");
                    sb.append(arr[pos].getFileName());
                    sb.append(":");
                    sb.append(arr[pos].getLineNumber());
                    sb.append(")");
                    blank += "    ";
                }
            }

            return sb.toString();
        } catch (Exception e){
            Log.w(tag, e);
            return "";
        }
    }

    private static int findCallerIndex(StackTraceElement[] arr) {
        for (int i = STACK_START_INDEX; i < arr.length; i++) {
            // Returns the frame just before the first one outside LogUtils2; it returns -1 when
            // every scanned frame belongs to LogUtils2.
            if (!arr[i].getClassName().equals(LogUtils2.class.getName())) {
                return i - 1;
            }
        }

        return -1;
    }

    /**
     * Strips the package: a.b.Foo becomes Foo; a name without dots is returned whole because
     * lastIndexOf gives -1.
     */
    private static String simpleClassName(String name) {
        return name.substring(name.lastIndexOf(".") + 1);
    }
}
