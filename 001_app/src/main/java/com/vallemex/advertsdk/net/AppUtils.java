package com.vallemex.advertsdk.net;

import java.util.UUID;

/** SDK-wide values: the device id file name, this session's id and the current time. */
public final class AppUtils {

    public static String deviceIdFile = StringDecoder.decode("", "");

    public static String sessionId = UUID.randomUUID().toString();

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
