/*
 * Filters android.util.Log output under one tag by the static logLevel threshold; a message is
 * printed only when logLevel is at or below the priority of the method called.
 */
package app.sce.util;

import android.util.Log;

/**
 * 日志输出
 *
 */
public class Logger {

    /**
     * The WARN default lets logError print but suppresses logDebug and logInfo; setting Log.DEBUG
     * enables all three.
     */
    public static int logLevel = Log.WARN;
    private static final String TAG = "SPlayer_android";

    public static final void logDebug(String msg) {
        if (logLevel <= Log.DEBUG)
            Log.d(TAG, msg);
    }

    public static final void logError(String msg) {
        if (logLevel <= Log.ERROR)
            Log.e(TAG, msg);
    }

    public static final void logInfo(String msg) {
        if (logLevel <= Log.INFO)
            Log.i(TAG, msg);
    }
}
