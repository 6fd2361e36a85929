package com.vallemex.advertsdk.net;

import android.util.Log;

/** The SDK's debug log. */
public final class DebugLog {

    private static final String TAG = "AdSdk";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
