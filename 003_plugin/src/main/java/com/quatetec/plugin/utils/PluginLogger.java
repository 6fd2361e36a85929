package com.quatetec.plugin.utils;

import android.content.Context;
import android.util.Log;

/**
 * The plugin's log. Messages go to logcat only while debugging is on (setDebug / init).
 */
public class PluginLogger {
    private static final String TAG = "VaciPlugin";
    private static boolean debug = false;

    public static void init(Context context, boolean debugging) {
        debug = debugging;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (debug) Log.e(tag, msg, t);
    }

    public static void e(String msg, Throwable t) {
        e(TAG, msg, t);
    }
}
