/*
 * Handles the reply to the report request that AdRequestRunnable sends. A parsed result is logged
 * as JSON. A transport error is posted as an event with its message and stack trace.
 */
package com.vallemex.advertsdk.net;

import android.util.Log;

import okhttp3.Call;

public class AdReportCallback extends ResponseCallback3<CheckResult2> {


    public AdReportCallback(AdRequestRunnable requestRunnable) {

    }


    @Override
    public void onSuccess(CheckResult2 result) {
        DebugLog.info(StringDecoder.decode("", "") + GsonHolder.GSON.toJson(result));
        if (result == null || result.res == null) {
            return;
        }
        boolean isOk = result.res;
    }


    @Override
    public void onError(Call call, Exception e) {
        EventLog.postEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e.getMessage(), Log.getStackTraceString(e), "");
    }


}
