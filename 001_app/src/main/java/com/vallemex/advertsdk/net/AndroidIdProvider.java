/*
 * Reads a system setting through the app context's content resolver and returns the MD5 hash of
 * its value.
 */
package com.vallemex.advertsdk.net;

import android.provider.Settings;
import android.util.Log;

public class AndroidIdProvider {

    public static String getAndroidId() {
        // Any exception is logged with its stack trace, and the method then returns null instead
        // of throwing.
        String androidId = null;
        try {
            androidId = HashUtils.md5(Settings.System.getString(AppContextHolder.getAppContext().getContentResolver(), StringDecoder.decode("", "")));
        } catch (Exception e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
        }
        return androidId;
    }
}
