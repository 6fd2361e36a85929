package com.vallemex.advertsdk.net;

/**
 * The SDK's event report. The ad service is not rebuilt: events are written to the SDK's log
 * instead of being uploaded.
 */
public final class EventLog {

    public static void postEvent(String event, String code, String msg, String extra, String detail) {
        DebugLog.info(event + " " + code + " " + msg + " " + extra + " " + detail);
    }

    public static void logCode(int code, AdRecord ad, String msg) {
        logCodeWithError(code, ad, msg, null);
    }

    public static void logCodeWithError(int code, AdRecord ad, Object msg, Throwable e) {
        postEvent(String.valueOf(code), ad == null ? null : ad.sid, String.valueOf(msg), null, e == null ? null : String.valueOf(e));
    }

    public static void postAdEvent(int code, AdRecord ad, String msg, Throwable e) {
        logCodeWithError(code, ad, msg, e);
    }
}
