package com.vallemex.advertsdk.net;

import android.util.Log;

/** Logs the SDK's failed requests. */
public final class ErrorLogger {

    public static final class Holder {
        public static final ErrorLogger INSTANCE = new ErrorLogger();
    }

    public void logError(String msg, Throwable e) {
        DebugLog.error(msg + Log.getStackTraceString(e));
    }
}
