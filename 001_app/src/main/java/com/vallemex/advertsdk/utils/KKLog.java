package com.vallemex.advertsdk.utils;

import android.util.Log;

/** The SDK's log. */
public final class KKLog {

    private static final String TAG = "KKLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
