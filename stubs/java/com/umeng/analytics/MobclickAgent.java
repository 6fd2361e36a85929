package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' MobclickAgent (the Umeng SDK is not served, and analytics
 * services are not rebuilt): events are written to the log and sent nowhere.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " = " + label);
    }

    /** The process is about to end: nothing is held that must be saved. */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }
}
