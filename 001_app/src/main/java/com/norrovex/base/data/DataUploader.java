package com.norrovex.base.data;

import android.content.Context;
import android.util.Log;

import app.core.EventReporter;

import java.util.Map;

/**
 * Analytics events of the app: each event goes to the log and into EventReporter's queue for the
 * backend's /events (uploaded at once when realTime). The Umeng service itself is not rebuilt.
 */
public class DataUploader {
    private static final String TAG = "DataUploader";

    public static void uploadUm(Context context, String event, Map<String, Object> params) {
        uploadUm(context, event, params, true);
    }

    public static void uploadUm(Context context, String event, Map<String, Object> params, boolean realTime) {
        if (context == null || event == null) {
            return;
        }
        Log.i(TAG, "event " + event + " " + (params == null ? "{}" : params.toString()));
        EventReporter.getInstance().report(event, params, realTime);
    }
}
