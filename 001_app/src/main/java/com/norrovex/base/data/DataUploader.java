package com.norrovex.base.data;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events of the app. The analytics service (Umeng) is not rebuilt: this stand-in only
 * writes each event with its parameters to the log.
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
    }
}
