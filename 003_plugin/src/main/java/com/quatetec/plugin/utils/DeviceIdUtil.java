package com.quatetec.plugin.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device id sent as "hdDeviceid": the MD5 of the Android id and the wlan MAC address.
 */
public class DeviceIdUtil {
    private static String deviceId;

    public static String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String mac = SpiderHelper.getMacAddress2(context);
            String raw = (androidId == null ? "" : androidId) + (mac == null ? "" : mac);
            if (!TextUtils.isEmpty(raw)) deviceId = StringUtils.md5(raw);
        }
        return deviceId;
    }
}
