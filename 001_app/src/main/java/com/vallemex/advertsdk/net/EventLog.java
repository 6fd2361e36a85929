package com.vallemex.advertsdk.net;

/**
 * The SDK's event report. The ad service is not rebuilt: events are written to the SDK's log
 * instead of being uploaded.
 */
public final class EventLog {

    public static void postEvent(String event, String code, String msg, String extra, String detail) {
        DebugLog.info(event + " " + code + " " + msg + " " + extra + " " + detail);
    }
}
