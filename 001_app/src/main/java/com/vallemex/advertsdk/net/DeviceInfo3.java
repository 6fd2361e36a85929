package com.vallemex.advertsdk.net;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/** The device facts that make the SDK's device id. */
public final class DeviceInfo3 {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Whether the box vendor's id package is installed (its name is hidden like the SDK's other strings). */
    public static boolean hasTargetPackage(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A new device id of 32 hex digits; DeviceSession keeps it in its file. */
    public static String getDeviceId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
