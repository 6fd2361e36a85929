package com.quatetec.epg.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the EPG module; silent until debug is switched on.
 */
public class EpgLog {
    private static final String TAG = "EpgLog";
    private static boolean debug = false;

    public static void setDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
